package model;

/**
 * One service picked on the service selection screen (ServiceSelectAct.selectedServices): its id,
 * its duration in minutes and its price (-1 = no price chosen yet).
 */
public class SelectedService {

    public long id;
    public int durationMins;
    /**
     * It is a double, so sums of many prices can carry rounding error.
     */
    public double price;

    public SelectedService(long id, int durationMins, double price) {
        this.id = id;
        this.durationMins = durationMins;
        this.price = price;
    }
}
