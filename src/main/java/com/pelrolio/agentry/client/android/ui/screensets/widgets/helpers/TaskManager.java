package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs actions on the handler's thread after a delay; pending actions can be cancelled.
 *
 */
public class TaskManager
{

    /**
     * Created on the constructing thread, so actions run on that thread's looper.
     */
    Handler _handler = new Handler();
    protected ArrayList<Timer> _timers;

    /**
     * An action already posted to the handler still runs after cancel.
     */
    public void cancel()
    {
        if ((_timers != null))
        {
            for (Timer t : _timers)
            {
                t.cancel();
            }
            _timers.clear();
        }
    }

    public void schedule(final Runnable action, int delay)
    {
        if (_timers == null)
        {
            _timers = new ArrayList<Timer>();
        }

        // One Timer per action, kept so cancel can stop those still pending.
        final Timer t = new Timer();
        t.schedule(new TimerTask()
        {

            @Override
            public void run()
            {
                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        action.run();
                        // Removed and ended after running so the list holds only pending timers.
                        _timers.remove(t);
                        t.cancel();
                    }
                });
            }
        },
        delay);
        _timers.add(t);
    }

}
