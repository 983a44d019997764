/*
 * Thread that carries two public flags, done and cancelled, beside its Runnable.
 */
package app.backup2;

public final class StoppableThread extends Thread
{
    public  boolean  done;
    public  boolean  cancelled;

    public StoppableThread(Runnable r)
    {
        super(r);
    }
}
