/*
 * Shows a clock face of four digit images, two for the hour and two for the minute, sized by
 * setLayout. Only the two-argument constructor inflates the layout and looks up the digit views.
 * The one-argument constructor leaves all four fields null, so setSystemTime's null checks skip
 * every branch. setSystemTime reads the time from JJServiceInterface and splits it into hour and
 * minute for the digit views.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.service.JJServiceInterface;

import com.mivinix.www.ddz.R;

import java.util.Calendar;

public class ShowSystemTime extends JJView
{

    private ImageView m_systemTimeHour1 = null;
    private ImageView m_systemTimeHour2 = null;
    private ImageView m_systemTimeMin1 = null;
    private ImageView m_systemTimeMin2 = null;

    public ShowSystemTime(Context context)
    {
        super(context);
    }

    /**
     * Inflating into this view must come before setLayout and findViews, because both look up the
     * children by id.
     */
    public ShowSystemTime(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.common_system_time, this);


        setLayout();
        findViews();
    }

    /**
     * The first and second ImageView of each pair hold the tens and units digits, in the order of
     * the ids.
     */
    private void findViews()
    {
        m_systemTimeHour1 = (ImageView) findViewById(R.id.lord_system_time_hour);
        m_systemTimeHour2 = (ImageView) findViewById(R.id.lord_system_time_hour1);
        m_systemTimeMin1 = (ImageView) findViewById(R.id.lord_system_time_min);
        m_systemTimeMin2 = (ImageView) findViewById(R.id.lord_system_time_min1);
    }

    /**
     * Every digit and the colon get the same 16 by 24 size.
     */
    private void setLayout()
    {
        setLayoutWidth(R.id.lord_system_time_hour, 16);
        setLayoutHeight(R.id.lord_system_time_hour, 24);
        setLayoutWidth(R.id.lord_system_time_hour1, 16);
        setLayoutHeight(R.id.lord_system_time_hour1, 24);
        setLayoutWidth(R.id.system_time_colon, 16);
        setLayoutHeight(R.id.system_time_colon, 24);
        setLayoutWidth(R.id.lord_system_time_min, 16);
        setLayoutHeight(R.id.lord_system_time_min, 24);
        setLayoutWidth(R.id.lord_system_time_min1, 16);
        setLayoutHeight(R.id.lord_system_time_min1, 24);

    }

    /**
     * Both digit views of a pair must exist before either branch for that pair runs.
     */
    public void setSystemTime()
    {
        // The value goes to setTimeInMillis, so it is read as epoch milliseconds.
        long _CurrentySeconds = JJServiceInterface.getInstance()
                .askGetJJTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(_CurrentySeconds);
        // HOUR_OF_DAY uses the 24-hour clock, so hours run from 0 to 23.
        int nHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nMinute = calendar.get(Calendar.MINUTE);

        // Two-digit values take the first branch. For 9:05, both hour and minute take the else
        // branch; for 14:30, both take the first.
        if (nHour >= 10)
        {
            if (null != m_systemTimeHour1 && null != m_systemTimeHour2)
            {
            }
        }
        else
        {
            if (null != m_systemTimeHour1 && null != m_systemTimeHour2)
            {
            }
        }

        if (nMinute >= 10)
        {
            if (null != m_systemTimeMin1 && null != m_systemTimeMin2)
            {
            }

        }
        else
        {
            if (null != m_systemTimeMin1 && null != m_systemTimeMin2)
            {
            }
        }
    }

}
