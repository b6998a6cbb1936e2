/*
 * Shows a summary screen that requests the message counts and latest messages on each resume and
 * fills one pair of count and preview views per category through a shared helper. Tapping a
 * category row starts MessageDetailActivity with an int "type" extra naming that category, and the
 * chat row opens the conversation list. Each response writes into the views bound in initView.
 */
package com.fenvonex.c2c.ui.homepage.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.im.ConversationListActivity;
import com.fenvonex.c2c.ui.homepage.message.bean.MessageBean;
import com.fenvonex.c2c.ui.homepage.message.bean.Messages;
import com.fenvonex.c2c.views.Topbar;

/**
 * 消息中心：the three message categories with their unread counts and latest message
 * (message/index), each opening its list in MessageDetailActivity, and the chats.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each category has a badge view for its unread count and a text view for its latest message
     * title, and showCategory fills both together.
     */
    private TextView cooper_num, cooper_content;
    private TextView system_num, system_content;
    private TextView newhouse_num, newhouse_content;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initView() {
        ((Topbar) findViewById(R.id.topbar)).setTitle("消息中心");
        cooper_num = (TextView) findViewById(R.id.cooper_num);
        cooper_content = (TextView) findViewById(R.id.cooper_content);
        system_num = (TextView) findViewById(R.id.system_num);
        system_content = (TextView) findViewById(R.id.system_content);
        newhouse_num = (TextView) findViewById(R.id.newhouse_num);
        newhouse_content = (TextView) findViewById(R.id.newhouse_content);
        findViewById(R.id.cooper_layout).setOnClickListener(this);
        findViewById(R.id.system_layout).setOnClickListener(this);
        findViewById(R.id.newhouse_layout).setOnClickListener(this);
        findViewById(R.id.chat_layout).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so messages read in a list no longer count as unread.
        getData();
    }

    /**
     * Each request gets a fresh subscriber stored in the shared field. The callback only updates
     * views, so a null payload leaves the previous values on screen.
     */
    private void getData() {
        subscriber = new RxSubscribe<Messages>(this) {
            @Override
            protected void _onNext(Messages messages) {
                if (messages != null) {
                    showCategory(cooper_num, cooper_content, messages.getCooperate_num(), messages.getCooperate_message());
                    showCategory(system_num, system_content, messages.getSystem_num(), messages.getSystem_message());
                    showCategory(newhouse_num, newhouse_content, messages.getXffx_num(), messages.getXffx_message());
                }
            }

            @Override
            protected void _onError(String message, int type) {
                // Only errors of type ERROR_TYPE_RESULT reach the user; other error types are
                // dropped and the views keep their old values.
                if (type == ERROR_TYPE_RESULT) {
                    showToast(message);
                }
            }
        };
        HttpMethods.getInstance().getMessages(subscriber);
    }

    /**
     * Hides the badge when count is zero or negative and caps its text, so 7 shows "7" and 150
     * shows "99+". A missing latest message or title falls back to the placeholder text.
     */
    private void showCategory(TextView num, TextView content, int count, MessageBean latest) {
        if (count > 0) {
            num.setText(count > 99 ? "99+" : "" + count);
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.GONE);
        }
        content.setText(latest == null || latest.getTitle() == null ? "暂无消息" : latest.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cooper_layout:
                openList(MessageDetailActivity.TYPE_COOPER);
                break;
            case R.id.system_layout:
                openList(MessageDetailActivity.TYPE_SYSTEM);
                break;
            case R.id.newhouse_layout:
                openList(MessageDetailActivity.TYPE_NEWHOUSE);
                break;
            case R.id.chat_layout:
                startActivity(new Intent(this, ConversationListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The int under "type" should be one of the MessageDetailActivity TYPE constants, which that
     * screen uses to choose its endpoint and title.
     */
    private void openList(int type) {
        Intent list = new Intent(this, MessageDetailActivity.class);
        list.putExtra("type", type);
        startActivity(list);
    }
}
