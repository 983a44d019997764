// Stand-in for ML Kit / Play services common internals (not served), used by the code merged into app.reservations.util.ReservationHelper: only the members called there.
package components;

public class WorkerRequest {
}
