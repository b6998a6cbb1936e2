/*
 * Shows the tags for the house book type in a grid and lets the user toggle at most three. The
 * selection goes back to the caller as a "tags" extra with RESULT_OK. The adapter holds the shared
 * state: a position-to-boolean map drives the check marks, and a list of selected KeyValue items
 * is what gets returned. The click handler keeps the map and the list in step. Tags chosen earlier
 * arrive in "selected_tags" and are marked by matching their keys against the full tag list.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.ui.adapter.PublishTagsAdapter;
import com.fenvonex.c2c.views.MyGridView;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * the activity named house book feature about choosing feature.
 */
public class HouseBookFeatureActivity extends BaseActivity {

    private MyGridView tag_gridview;

    private Topbar topbar;

    private Button submit_button;

    private PublishTagsAdapter tangsAdapter;

    /**
     * allTags comes from the config for input_type; selectedTags is the earlier selection passed
     * in by the caller.
     */
    private List<KeyValue> allTags, selectedTags;

    //楼书类型
    private int input_type;

    //标记是新建楼书还是导入楼书
    private int input_mode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loupan_feature);
    }

    @Override
    protected void onResume() {
        super.onResume();

        HouseBookUtils.initHouseBookConfig(this);
    }

    @Override
    protected void initView() {


        topbar = (Topbar) findViewById(R.id.topbar);

        tag_gridview = (MyGridView) findViewById(R.id.tag_gridview);

        submit_button = (Button) findViewById(R.id.submit_button);

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The adapter's selected list is cast to ArrayList so it can be stored as a
                // Serializable extra.
                intent.putExtra("tags", (ArrayList<KeyValue>) tangsAdapter.getSelectedTags());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        tag_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValue tagKv = tangsAdapter.getList().get(position);
                // The map entry for the tapped position decides the branch: a checked tag is
                // unchecked by removing the first list entry with the same key and clearing its
                // map entry.
                if (tangsAdapter.getSelectedMap().get(position)) {
                    for (int i = 0; i < tangsAdapter.getSelectedTags().size(); i++) {
                        if (tagKv.getKey() == tangsAdapter.getSelectedTags().get(i).getKey()) {
                            tangsAdapter.getSelectedTags().remove(tangsAdapter.getSelectedTags().get(i));
                            break;
                        }
                    }
                    tangsAdapter.getSelectedMap().put(position, false);
                    tangsAdapter.notifyDataSetChanged();
                } else {
                    // The limit counts true entries in the map, not the size of the selected list.
                    // Example: three tags checked gives selectedSize 3, so a fourth tap shows the
                    // toast and changes nothing.
                    int selectedSize = 0;
                    for (int key : tangsAdapter.getSelectedMap().keySet()) {
                        if (tangsAdapter.getSelectedMap().get(key)) {
                            selectedSize++;
                        }
                    }
                    if (selectedSize < 3) {
                        // Any existing entry with the same key is removed before adding, so the
                        // returned list holds each tag once.
                        for (int i = 0; i < tangsAdapter.getSelectedTags().size(); i++) {
                            if (tagKv.getKey() == tangsAdapter.getSelectedTags().get(i).getKey()) {
                                tangsAdapter.getSelectedTags().remove(tangsAdapter.getSelectedTags().get(i));
                                break;
                            }
                        }
                        tangsAdapter.getSelectedTags().add(tagKv);
                        tangsAdapter.getSelectedMap().put(position, true);
                        tangsAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(thisInstance, getString(R.string.choose_tags_tip), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        topbar.setTitle("选择特色");

        input_type = getIntent().getIntExtra("input_type", 1);

        input_mode = getIntent().getIntExtra(InputHouseBookInfoActivity.INPUT_MODE, InputHouseBookInfoActivity.MODE_ADD);

        selectedTags = (ArrayList<KeyValue>) getIntent().getSerializableExtra("selected_tags");

        // Type 1 uses house tags, 2 rent tags, and 3 or 4 loupan tags; any other type leaves
        // allTags null.
        if (input_type == 1) {
            allTags = HouseBookUtils.getLouShuConfigItem(input_type).getHouse_tag_kvs();
        } else if (input_type == 2) {//出租
            allTags = HouseBookUtils.getLouShuConfigItem(input_type).getRent_tag_kvs();
        } else if (input_type == 3 || input_type == 4) {
            allTags = HouseBookUtils.getLouShuConfigItem(input_type).getLoupan_tag_kvs();
        }

        tangsAdapter = new PublishTagsAdapter(this, allTags);
        tag_gridview.setAdapter(tangsAdapter);

        // Each tag in allTags whose key matches a passed-in tag gets its position marked. Example:
        // keys a, b, c with c passed in marks position 2.
        if (selectedTags != null && selectedTags.size() > 0) {
            // The incoming list becomes the adapter's selected list, so later toggles edit it in
            // place.
            tangsAdapter.setSelectedTags(selectedTags);
            Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
            for (int i = 0; i < allTags.size(); i++) {
                for (int j = 0; j < selectedTags.size(); j++) {
                    if (allTags.get(i).getKey() == selectedTags.get(j).getKey()) {
                        selectedMap.put(i, true);
                        tangsAdapter.getSelectedMap().put(i, true);
                    }
                }
            }
            tangsAdapter.notifyDataSetChanged();
        }

    }
}
