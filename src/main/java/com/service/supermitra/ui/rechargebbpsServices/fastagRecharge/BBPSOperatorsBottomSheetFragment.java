package com.service.supermitra.ui.rechargebbpsServices.fastagRecharge;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.supermitra.utils.OperatorsBottomSheetFragment;

import java.util.List;

/**
 * Bottom sheet listing BBPS billers with BBPSOperatorListAdapter, which fills the passed views
 * and reports the picked position through OperatorAdapterCallBack to the host's
 * OnFragmentInteractionListener.
 */
public class BBPSOperatorsBottomSheetFragment extends OperatorsBottomSheetFragment {
    private List<MainArrayBillerOperatorItem> mBillers;

    /**
     * The list and views are set directly, not through arguments; a fragment the system recreates
     * with its no-argument constructor has none of them.
     */
    public static BBPSOperatorsBottomSheetFragment newInstance(List<MainArrayBillerOperatorItem> billers, TextView label, ImageView logo) {
        BBPSOperatorsBottomSheetFragment fragment = new BBPSOperatorsBottomSheetFragment();
        fragment.mBillers = billers;
        fragment.mLabel = label;
        fragment.mLogo = logo;
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        // Passing this routes the picked position through the fragment to the host's listener; the
        // adapter writes into the label and logo views.
        return new BBPSOperatorListAdapter(mBillers, mLabel, mLogo, this);
    }
}
