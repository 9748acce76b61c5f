/*
 * Shows a list of operators in a bottom sheet and lets the user pick one. newInstance hands in the
 * operator list and the host's label and logo views, and stores them only in fields. onCreate
 * therefore closes a sheet that the system rebuilt without them. The adapter reads mOperators for
 * each row and loads logos with Glide. A tap first reports the row position through
 * setPositionOfClickedOperator to the hosting activity, which must implement
 * OnFragmentInteractionListener. It then copies the operator's name and logo into the host's views
 * and dismisses the sheet.
 */
package com.service.supermitra.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.service.supermitra.R;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing operators. A tap reports the row's position (as a string) to the hosting
 * activity, writes the operator's name and logo into the views passed in, and closes the sheet.
 */
public class OperatorsBottomSheetFragment extends BottomSheetDialogFragment implements OperatorAdapterCallBack {
    /**
     * Prefix joined to an operator's image name to build its logo address; an operator whose image
     * is null gets no logo load at all.
     */
    static final String LOGO_URL = "https://operator-logos.example/dashboard/uploads/operator-logo/thumb/";

    /**
     * Set only by newInstance and read by getItemCount and onBindViewHolder, so the adapter's size
     * and positions always follow this list.
     */
    protected List<? extends MainArray> mOperators;
    protected TextView mLabel;
    protected ImageView mLogo;

    /**
     * The three values are placed in fields, not in the arguments bundle, so they exist only on
     * this instance and are gone when the system recreates the fragment.
     */
    public static OperatorsBottomSheetFragment newInstance(ArrayList<MainArray> operators, TextView label, ImageView logo) {
        OperatorsBottomSheetFragment fragment = new OperatorsBottomSheetFragment();
        fragment.mOperators = operators;
        fragment.mLabel = label;
        fragment.mLogo = logo;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (after a rotation, say) without the factory's list and views:
        // the sheet closes, and the host's label opens it again.
        if (mLabel == null) {
            // mLabel is tested because the click handler writes to it without a null check; mLogo
            // may legitimately be null.
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.bottom_sheet_operator_list, container, false);
        list.setAdapter(adapter());
        return list;
    }

    /**
     * Overridable hook that onCreateView uses to fill the list.
     */
    protected RecyclerView.Adapter<?> adapter() {
        return new OperatorAdapter();
    }

    /**
     * requireActivity throws if the sheet is detached, and the cast fails if the host does not
     * implement OnFragmentInteractionListener.
     */
    @Override
    public void setPositionOfClickedOperator(String position) {
        ((OnFragmentInteractionListener) requireActivity()).onFragmentInteraction(position);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String positionOfOperatorClicked);
    }

    private class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.indiview_operator, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // position stays within range because getItemCount reports mOperators.size().
            final MainArray operator = mOperators.get(position);
            holder.name.setText(operator.getName());
            if (operator.getImg() != null) {
                Glide.with(holder.logo).load(LOGO_URL + operator.getImg()).into(holder.logo);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the host hears the pick first, so its label watcher sees the new operator
                    setPositionOfClickedOperator("" + position);
                    mLabel.setText(operator.getName());
                    // mLogo is optional because newInstance accepts null for it; the host's logo
                    // stays unchanged when either the view or the image name is missing.
                    if (mLogo != null && operator.getImg() != null) {
                        Glide.with(mLogo).load(LOGO_URL + operator.getImg()).into(mLogo);
                    }
                    // Dismissed only after the host has been told and its views updated.
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mOperators.size();
        }

        /**
         * Caches the name and logo views of one row layout so binding skips findViewById.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final ImageView logo;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_operator_name);
                logo = itemView.findViewById(R.id.iv_operator);
            }
        }
    }
}
