/*
 * Lets the user pick background music for a house book. The list comes from HouseBookUtils' config
 * for the given input_type. A tap selects a track and previews it through one shared MediaPlayer,
 * and the finish button returns the chosen MusicModel and its position as the activity result.
 * Playback state lives in mediaPlayer and isStop; onDestroy sets isStop so that a track still
 * preparing is released instead of started.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.housebook.adapter.MusicListAdapter;
import com.fenvonex.c2c.ui.homepage.housebook.model.MusicModel;
import com.fenvonex.c2c.views.Topbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HouseBookMusicListActivity extends BaseActivity {


    /**
     * These extra keys are used both for the incoming preselected position and for the returned
     * result.
     */
    public static final String SELECTED_MUSIC_POSITION = "selected_position";
    public static final String SELECTED_MUSIC_MODEL = "selected_cover_model";

    private ListView music_listview;
    private MusicListAdapter adapter;
    private Topbar topbar;
    private TextView finish_textview;
    private int input_type;
    private int input_mode;

    private int selectedPosition;
    private MusicModel selectedMusicModel;
    private MediaPlayer mediaPlayer;
    private String musicUrl;
    /**
     * Set only in onDestroy. onPrepared checks it so that an asynchronous prepare that finishes
     * after the screen closes does not start playing.
     */
    private boolean isStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housebook_music_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HouseBookUtils.initHouseBookConfig(this);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        finish_textview = (TextView) findViewById(R.id.finish_textview);
        music_listview = (ListView) findViewById(R.id.music_listview);
        adapter = new MusicListAdapter(this);
        music_listview.setAdapter(adapter);
        music_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is recorded before playback, so a track whose URL is empty still
                // counts as chosen even though doPlayVoice plays nothing for it.
                selectedPosition = position;
                selectedMusicModel = adapter.getList().get(position);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                musicUrl = selectedMusicModel.getUrl();
                doPlayVoice(musicUrl);
            }
        });
        finish_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData already sets selectedMusicModel whenever the incoming position is zero
                // or more. So the toast only appears when a negative position was passed in and
                // nothing has been tapped yet.
                if (selectedMusicModel != null) {
                    Intent intent = new Intent();
                    intent.putExtra(SELECTED_MUSIC_MODEL, selectedMusicModel);
                    intent.putExtra(SELECTED_MUSIC_POSITION, selectedPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(HouseBookMusicListActivity.this, "请选择一个背景音乐", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void initData() {
        input_type = getIntent().getIntExtra("input_type", 3);
        input_mode = getIntent().getIntExtra(InputHouseBookInfoActivity.INPUT_MODE, InputHouseBookInfoActivity.MODE_ADD);
        topbar.setTitle("更多音乐");
        selectedPosition = getIntent().getIntExtra(SELECTED_MUSIC_POSITION, 0);
        // The config list is copied into a new ArrayList so that inserting the no-music entry
        // below does not alter the shared config.
        List<MusicModel> list = new ArrayList<>(HouseBookUtils.getLouShuConfigItem(input_type).getMusic());

        // In edit mode a no-music entry with an empty URL goes in at index 0, shifting every
        // config track down by one. For example, the config's first track is then position 1, and
        // the returned position is counted in this shifted list.
        if (input_mode == InputHouseBookInfoActivity.MODE_EDIT) {
            MusicModel musicModel = new MusicModel();
            musicModel.setName("无音乐");
            musicModel.setUrl("");
            list.add(0, musicModel);
        }
        // The incoming position, default 0, must index into the list built above.
        if (selectedPosition >= 0) {
            selectedMusicModel = list.get(selectedPosition);
        }
        adapter.addAll(list);
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isStop is set before stopMusic because stopMusic only acts on a player that is already
        // playing; a player still preparing is handled by the isStop check in onPrepared.
        isStop = true;
        stopMusic();
    }

    private void stopMusic() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPlayVoice(final String musicUrl) {
        // An empty URL, such as the no-music entry, skips playback entirely and leaves any track
        // already playing untouched.
        if (!TextUtils.isEmpty(musicUrl)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // setDataSource is only allowed on an idle MediaPlayer, so a playing one is replaced
            // with a new instance, and one still preparing the earlier track is reset.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(musicUrl);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (!isStop) {
                            mp.start();
                        } else {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After a track ends the player is released and cleared, so the next tap creates a
            // fresh MediaPlayer.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
        }
    }
}
