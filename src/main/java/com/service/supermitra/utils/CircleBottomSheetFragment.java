package com.service.supermitra.utils;

import android.widget.TextView;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.circle.MainArrayCircle;

import java.util.ArrayList;

/**
 * Bottom sheet listing circles: as the operator sheet, without a logo, reporting the picked
 * position to the host's circle listener.
 */
public class CircleBottomSheetFragment extends OperatorsBottomSheetFragment {

    public static CircleBottomSheetFragment newInstance(ArrayList<MainArrayCircle> circles, TextView label) {
        CircleBottomSheetFragment fragment = new CircleBottomSheetFragment();
        // Set as plain fields, not through an arguments Bundle.
        fragment.mOperators = circles;
        fragment.mLabel = label;
        return fragment;
    }

    /**
     * The host activity must implement OnCircleFragmentInteractionListener, or this cast throws
     * ClassCastException.
     */
    @Override
    public void setPositionOfClickedOperator(String position) {
        ((OnCircleFragmentInteractionListener) requireActivity()).onCircleFragmentInteraction(position);
    }

    public interface OnCircleFragmentInteractionListener {
        /**
         * The picked position arrives as a string.
         */
        void onCircleFragmentInteraction(String circle);
    }
}
