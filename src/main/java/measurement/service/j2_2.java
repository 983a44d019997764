package measurement.service;

import android.app.job.JobParameters;

/**
 * measurement.service.j2_2: stands in for the job-service callback of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public interface j2_2 {
    /**
     * Implementations receive the JobParameters of the job being run.
     */
    void b(JobParameters params);
}
