/*
 * Lists mobile recharge plans in tabs for the operator, circle and mobile number passed in the
 * Intent. initPlanType posts the operator and circle to the plan endpoint, makes one tab per name
 * in "main_array" and loads the first tab's plans. Selecting or reselecting a tab calls
 * makeGetPlanRequest with that tab's name. makeGetPlanRequest posts to the same endpoint with the
 * name added, reads the matching plans under RDATA and shows them through a ViewPlanAdapter, whose
 * row tap finishes this activity with the chosen amount.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.dashboard.model.ViewPlan_Model;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.MobileRechargeActivity;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlansActivity extends AppCompatActivity {

    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private RecyclerView rv_subcategory;

    private ImageView mBack;
    private String mobile, circle, operator;
    /**
     * Tab titles in server order; cleared at the start of each successful type reply.
     */
    private List<Tab_Model> category_modelList = new ArrayList<>();
    /**
     * Plan names indexed by tab position, so a tab's position maps straight to the name sent as
     * "plan".
     */
    private List<String> cat_menu_id = new ArrayList<>();
    private String getcat_id;
    private TabLayout tab_cat;
    /**
     * Plans currently shown; it is cleared and refilled for each tab instead of being replaced,
     * and every new adapter wraps this same list.
     */
    private List<ViewPlan_Model> models = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);

        mobile = getIntent().getStringExtra("Mobile");
        circle = getIntent().getStringExtra("Circle");
        operator = getIntent().getStringExtra("Operator");

        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);

        initView();
    }

    private void initView() {
        // Clears the static amount on entry; on this screen it is set again only when a plan row
        // is tapped.
        MobileRechargeActivity.amountRecharge = "";
        tab_cat = findViewById(R.id.tab_cat);
        rv_subcategory = findViewById(R.id.rv_subcategory);

        mBack = findViewById(R.id.img_back);

        initPlanType();

        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    public void initPlanType() {
        // Sends OperatorCode and circleCode as form fields at high priority; onError does nothing,
        // so a failed call leaves the screen without tabs.
        AndroidNetworking.post(Constrain.MOBILIE_MPLAN_VPLAN)

                .addBodyParameter("OperatorCode", operator)
                .addBodyParameter("circleCode", circle)

                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {


                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Any status other than "success" leaves the tabs and the list empty,
                            // and a missing key throws into the catch below.
                            if (response.getString("status").equals("success")) {
                                category_modelList.clear();

                                // main_array holds plain strings, each used both as a tab label
                                // and later as the RDATA key. For example, three names give tabs
                                // at positions 0 to 2, and cat_menu_id.get(1) returns the second
                                // name.
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Tab_Model cate_main_Model = new Tab_Model();
                                    cate_main_Model.setTabTitle(jsonArray.getString(i));
                                    category_modelList.add(cate_main_Model);


                                }
                                for (int i = 0; i < category_modelList.size(); i++) {
                                    cat_menu_id.add(category_modelList.get(i).getTabTitle());
                                    // Adding the first tab to an empty TabLayout selects it, but
                                    // no listener is attached yet, so that selection sends no
                                    // request.
                                    tab_cat.addTab(tab_cat.newTab().setText(category_modelList.get(i).getTabTitle()));
                                }
                                // The first type is therefore loaded here directly. An empty
                                // main_array makes get(0) throw, which the catch absorbs before
                                // any listener is added.
                                String plan = category_modelList.get(0).getTabTitle();
                                makeGetPlanRequest(operator, mobile, plan, circle);

                                // Attached only after the tabs exist, so only later tab taps fetch
                                // plans; tapping the current tab again reloads its plans.
                                tab_cat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        String getcat_id = cat_menu_id.get(tab.getPosition());
                                        makeGetPlanRequest(operator, mobile, getcat_id, circle);
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {
                                        String getcat_id = cat_menu_id.get(tab.getPosition());
                                        makeGetPlanRequest(operator, mobile, getcat_id, circle);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Builds a new Volley queue for each call and posts OperatorCode, circleCode, Mobile and plan.
     * On a "success" reply it reads RDATA[plan] as an array of objects with rs, desc and validity,
     * fills models and sets a new ViewPlanAdapter over it.
     */
    private void makeGetPlanRequest(String op, String mob, final String plan, final String cirl) {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constrain.MOBILIE_MPLAN_VPLAN,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("success")) {
                                // models is cleared only after the reply parses as success, so a
                                // failed or unparsable reply leaves the earlier plans in the list.
                                models.clear();
                                // plans are grouped under RDATA by plan type name
                                JSONObject res_obj = jsonObject.getJSONObject("RDATA");
                                // If RDATA has no key equal to plan, or a row lacks rs, desc or
                                // validity, a JSONException stops parsing before a new adapter is
                                // set.
                                JSONArray jsonArray = res_obj.getJSONArray(plan);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    ViewPlan_Model offerModel = new ViewPlan_Model();
                                    offerModel.setRs(jsonObject1.getString("rs"));
                                    offerModel.setDesc(jsonObject1.getString("desc"));
                                    offerModel.setValidity(jsonObject1.getString("validity"));
                                    offerModel.setLast_update(jsonObject1.getString("rs"));
                                    models.add(offerModel);
                                }
                                ViewPlanAdapter viewPlanAdapter = new ViewPlanAdapter(models, PlansActivity.this);
                                rv_subcategory.setAdapter(viewPlanAdapter);
                                viewPlanAdapter.notifyDataSetChanged();

                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PlansActivity.this, RecyclerView.VERTICAL, false);
                                rv_subcategory.setLayoutManager(layoutManager);
                                rv_subcategory.setItemAnimator(new DefaultItemAnimator());
                                rv_subcategory.setNestedScrollingEnabled(true);
                                rv_subcategory.addOnItemTouchListener(new RecyclerTouchListener(PlansActivity.this, rv_subcategory, new RecyclerTouchListener.ClickListener() {
                                    @Override
                                    public void onClick(View view, int position) {

                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                }));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("OperatorCode", op);
                params.put("circleCode", cirl);
                params.put("Mobile", mob);
                params.put("plan", plan);
                return params;
            }


        };
        // Once the request finishes, the listener clears the queue's cache and stops the queue, so
        // each queue serves a single request.
        queue.add(postRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.getCache().clear();
                queue.stop();
            }
        });
    }
}
