package state;

/**
 * The employee filter of the main calendar screen: the id of the one employee whose columns are
 * shown, or -1 for all employees.
 */
public final class EmployeeFilter {
    /**
     * Check for -1 (all employees) before using it as an employee id.
     */
    public long employeeId;

    public EmployeeFilter(long employeeId) {
        this.employeeId = employeeId;
    }
}
