/*
 * Shows prompts one at a time through a single reused Toast and queues any prompt that arrives
 * while another is on screen. show() displays a prompt at once when _nextToastReady is true and
 * otherwise appends it to the backlog. showNow() schedules a timer task that calls showChkNext()
 * after DELAY ms. showChkNext() either posts the oldest queued prompt to the handler's thread or
 * marks the manager ready again. cancel() hides the toast and drops the backlog and the timer.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Helps us make series of single prompts, which do not get in the way of each other.
 *
 * Prompts that arrive while one is shown are kept in a backlog and shown in order.
 *
 * For now we use a fixed delay.
 *
 */
public class ToastManager
{
    /**
     * Milliseconds, used as the Timer delay, before the next backlog entry is checked.
     */
    private static final int DELAY = 3500;
    private Timer _timer;
    private boolean _nextToastReady = true;
    private ArrayList<String> _backlog = new ArrayList<String>();
    private Toast _toast;
    private Handler _handler = new Handler();
    private final Context _context;

    public ToastManager(Context context)
    {
        _context = context;
    }

    public synchronized void cancel()
    {
        // The backlog and the timer can only be filled after the first showNow() has created
        // _toast, so nothing needs resetting while it is null.
        if ((_toast != null))
        {
            _toast.cancel();
            _backlog.clear();
            if (_timer != null)
            {
                _timer.cancel();
                _timer = null;
            }
            _nextToastReady = true;
        }
    }

    void runOnUiThread(Runnable r)
    {
        _handler.post(r);
    }

    public synchronized void show(String prompt)
    {
        if (_nextToastReady)
        {
            _nextToastReady = false;

            this.showNow(prompt);
        }
        else
        {
            _backlog.add(prompt);
        }
    }

    synchronized void showChkNext()
    {
        if (_backlog.size() > 0)
        {
            final String nextPrompt = _backlog.get(0);
            // Taking entry 0 keeps prompts in arrival order.
            _backlog.remove(0);

            // This method runs on the Timer's thread, so the toast update is posted to the handler
            // instead.
            this.runOnUiThread(new Runnable () {

                @Override
                public void run() {
                    showNow(nextPrompt);
                }
            });
        }
        else
        {
            _nextToastReady = true;
        }
    }

    synchronized void showNow(String msg)
    {
        if (_toast == null)
        {
            _toast = Toast.makeText(_context, msg, Toast.LENGTH_LONG);
        }
        else
        {
            _toast.setText(msg);
        }
        _toast.show();

        if (_timer == null)
        {
            // A cancelled Timer cannot schedule again, which is why cancel() nulls it and a new
            // one is made here.
            _timer = new Timer();
        }

        _timer.schedule(new TimerTask()
        {

            @Override
            public void run()
            {
                showChkNext();
            }
        },
        DELAY);
    }

}
