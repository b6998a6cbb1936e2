/*
 * Lets the user tick streets across several districts and returns the whole set. Selections start
 * from the "argus" extra and live in argus, a list of CollectRegion that both adapters receive
 * through setSelect_list. Tapping a district reloads the street list by name from the app's
 * street_cj config; ticking or unticking a street adds or removes a CollectRegion. Commit wraps
 * the list in Argus and returns it under the "agrus" key.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.ui.homepage.collection.adapter.CollectDistricAdapter;
import com.fenvonex.c2c.ui.homepage.collection.adapter.CollectStreetAdapter;
import com.fenvonex.c2c.ui.homepage.collection.adapter.OnItemClickListener;
import com.fenvonex.c2c.ui.homepage.collection.bean.Argus;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectRegion;
import com.fenvonex.c2c.ui.homepage.loading.bean.Street;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择区域
 */
public class SelectDistrictStreetActivity extends BaseActivity implements View.OnClickListener {

    Topbar topbar;
    ListView district;
    ListView street;
    CollectDistricAdapter districAdapter;
    CollectStreetAdapter streetAdapter;
    KeyValue districtBean;
    /**
     * Backing list of streetAdapter, refilled in place by refreshStreets.
     */
    List<KeyValue> streets = new ArrayList<>();//街道
    /**
     * Selected streets; ids are held as strings, so removal compares the string form of the key.
     */
    List<CollectRegion> argus = new ArrayList<>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_district_street);
        Argus saved = (Argus) getIntent().getSerializableExtra("argus"); //初始化参数
        if (saved != null) {
            argus.addAll(saved.getArgus());
        }
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("区域选择");
        district = (ListView) findViewById(R.id.district);
        street = (ListView) findViewById(R.id.street);
        // District rows come from the app-wide house config.
        List<KeyValue> district_cj = BaseApplication.getInstans().houseConfig.getDistrict_cj();
        districAdapter = new CollectDistricAdapter(this, district_cj);
        districAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                districtBean = districAdapter.getItem(position);
                refreshStreets(districtBean.getName());
                // Passes the selection again so the district list can redraw its marks.
                districAdapter.setSelect_list(argus);
            }
        });
        district.setAdapter(districAdapter);

        streetAdapter = new CollectStreetAdapter(this, streets);
        streetAdapter.setOnItemClickListener(new CollectStreetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean add) {
                if (!add) {
                    CollectRegion del = null;
                    String streetId = position + ""; // on removal the adapter hands over the street key
                    // Only the first CollectRegion with a matching street id is removed; for
                    // example, unticking key 37 looks for street_id "37".
                    for (CollectRegion cr : argus) {
                        if (cr.getStreet_id().equals(streetId)) {
                            del = cr;
                            break;
                        }
                    }
                    if(del != null) {
                        argus.remove(del);
                    }
                } else {
                    // A new entry is tagged with the district that is open when the street is
                    // ticked.
                    CollectRegion cr = new CollectRegion();
                    cr.setDist_id(districtBean.getKey() + "");
                    cr.setDist(districtBean.getName());
                    KeyValue kv = streetAdapter.getItem(position);
                    cr.setStreet_id(kv.getKey() + "");
                    cr.setStreet(kv.getName());
                    argus.add(cr);
                }
                streetAdapter.setSelect_list(argus);
            }
        });
        street.setAdapter(streetAdapter);
        districAdapter.setSelect_list(argus);
        streetAdapter.setSelect_list(argus);
        findViewById(R.id.commit).setOnClickListener(this);

        //默认选中 position 0
        districtBean = districAdapter.getItem(0);
        refreshStreets(districtBean.getName());
        districAdapter.setSelect_list(argus);
    }


    @Override
    protected void initData() {

    }

    private void refreshStreets(String district) {
        // If no Street matches or its list is empty, streets is emptied and the adapter is still
        // refreshed.
        streets.clear();
        List<Street> street = BaseApplication.getInstans().houseConfig.getStreet_cj();
        // Every Street whose name equals the district adds its list, so repeated names join their
        // streets together.
        for (Street bean : street) {
            if (bean.getName().equals(district)) {
                if(bean.getList().size() > 0) {
                    streets.addAll(bean.getList());
                    streetAdapter.notifyDataSetChanged();
                }
            }
        }
        streetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                if(argus.size() > 0) {

                }
                Intent result = new Intent();
                Argus a = new Argus();
                a.setArgus(argus);
                // The result goes out under "agrus", not the "argus" key read on entry, and
                // RESULT_OK is returned even when nothing is selected.
                result.putExtra("agrus", a);
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }
}
