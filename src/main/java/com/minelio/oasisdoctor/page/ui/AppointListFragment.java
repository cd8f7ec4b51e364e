/*
 * Shows the doctor's appointments in a text-row list. newInstance stores the state type, load
 * fetches the list for that user and type through AppointApi, and adapter titles each row with the
 * patient and place and fills the detail with the date and time.
 */
package com.minelio.oasisdoctor.page.ui;

import com.minelio.oasisdoctor.base.TextListFragment;
import com.minelio.oasisdoctor.base.TextRowAdapter;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.page.AppointApi;

import java.util.List;

/**
 * The doctor's appointments in one state: "1" handled, "2" waiting.
 */
public class AppointListFragment extends TextListFragment<AppointListFragment.Appointment> {

    public static AppointListFragment newInstance(String type) {
        return withType(new AppointListFragment(), type);
    }

    @Override
    protected void load(String userId, String type, ResultCallback<List<Appointment>> callback) {
        AppointApi.getAppointList(getContext(), userId, type, callback);
    }

    @Override
    protected TextRowAdapter<Appointment> adapter() {
        return new TextRowAdapter<Appointment>(getContext(), items) {
            @Override
            protected String title(Appointment item) {
                // The title is the patient name, two spaces, then the place; the detail below
                // joins date and time with one space.
                return item.patientName + "  " + item.serviceSpaceName;
            }

            @Override
            protected String detail(Appointment item) {
                return item.reservationDate + " " + item.reservationTime;
            }
        };
    }

    public static class Appointment {
        /**
         * The row adapter above reads these fields directly, since there are no getters.
         */
        String patientName;
        String serviceSpaceName;
        String reservationDate;
        String reservationTime;
    }
}
