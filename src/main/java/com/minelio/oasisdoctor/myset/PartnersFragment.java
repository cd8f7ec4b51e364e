/*
 * Lists the doctor's partner institutions of one status, each row showing the name, then the
 * status text and date. newInstance stores the status as the base class's "type" argument. load
 * then sends it with the signed-in doctor's id to MySetRequests.getPartners.
 */
package com.minelio.oasisdoctor.myset;

import android.support.v4.app.Fragment;

import com.minelio.oasisdoctor.base.TextListFragment;
import com.minelio.oasisdoctor.base.TextRowAdapter;
import com.minelio.oasisdoctor.callback.ResultCallback;

import java.util.List;

/**
 * The doctor's partner institutions of one status ("" all).
 */
public class PartnersFragment extends TextListFragment<PartnersFragment.Partner> {

    public static Fragment newInstance(String status) {
        return withType(new PartnersFragment(), status);
    }

    @Override
    protected void load(String userId, String status, ResultCallback<List<Partner>> callback) {
        MySetRequests.getPartners(getContext(), userId, status, callback);
    }

    @Override
    protected TextRowAdapter<Partner> adapter() {
        // Built over the inherited items list, so rows appear once the base class refills that
        // list.
        return new TextRowAdapter<Partner>(getContext(), items) {
            @Override
            protected String title(Partner item) {
                return item.medicalSpaceName;
            }

            @Override
            protected String detail(Partner item) {
                // A null field is joined as the text "null", so a partner without statusZh shows a
                // detail line that starts with "null".
                return item.statusZh + "  " + item.cdate;
            }
        };
    }

    /**
     * Fields are package-private and have no setters; only the reply decoding fills them.
     */
    public static class Partner {
        String medicalSpaceName;
        String statusZh;
        String cdate;
    }
}
