package com.fenvonex.c2c.ui.homepage.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.views.Topbar;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class ConversationActivity extends BaseActivity {

    private Topbar topbar;

    private ConversationFragment fragment;
    private String targetId;

    private Conversation.ConversationType mConversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstans().inConversationView = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag again in onStop and onDestroy is harmless and keeps it false on every
        // exit path.
        BaseApplication.getInstans().inConversationView = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaseApplication.getInstans().inConversationView = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstans().inConversationView = false;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
    }

    /**
     * Uses topbar and fragment, so it has to run after initView has assigned them.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();

        // The last path segment names the conversation type, e.g. a path ending in
        // conversation/private becomes PRIVATE. A missing data URI or an unknown name throws here
        // and stops the rest of setup.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.ROOT));

        String title = intent.getData().getQueryParameter("title");
        targetId = intent.getData().getQueryParameter("targetId");


        // A missing title still yields a readable top bar, just with an empty name.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        topbar.setTitle("与" + title + "聊天");

        if (RongIM.getInstance() == null) {
            RongIM.init(getApplicationContext());
        }

        if (RongIM.getInstance() != null) {
            String im_token = BaseApplication.getInstans().getIMToken();
            if (!TextUtils.isEmpty(im_token)) {
                connection(im_token);
            }
        }

        getBrokerInfo();
    }


    private void connection(String token) {
        // Token and connect errors are swallowed, so on failure the fragment never gets a URI.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String s) {
                initFragment();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void initFragment() {
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .build();
        fragment.setUri(uri);
    }

    /**
     * A null or non-numeric targetId skips the lookup.
     */
    private void getBrokerInfo() {
        final int brokerId;
        try {
            brokerId = Integer.parseInt(targetId);
        } catch (NumberFormatException e) {
            return;
        }
        HttpMethods.getInstance().getBrokerInfo(new RxSubscribe<MineInfo>(this) {
            @Override
            protected void _onNext(MineInfo mineInfo) {
                // UserInfo takes a String id, so the numeric id is concatenated with an empty
                // string.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(
                        mineInfo.getId() + "", mineInfo.getUsername(), Uri.parse(mineInfo.getPhoto())));
            }

            @Override
            protected void _onError(String message, int type) {

            }
        }, brokerId);
    }
}
