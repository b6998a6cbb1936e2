// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationListFragment: the list of the
// connected user's conversations (partner name, latest message, unread count), built in code; a tap
// opens the conversation through RongIM.startPrivateChat.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends KitFragment {

    private final List<Conversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        TextView empty = new TextView(context);
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(), title(conversation));
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    void reload() {
        conversations.clear();
        conversations.addAll(RongIMClient.getInstance().getConversationList());
        adapter.notifyDataSetChanged();
    }

    private static String title(Conversation conversation) {
        UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        return info != null && info.getName() != null ? info.getName() : conversation.getTargetId();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Conversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Conversation conversation = getItem(position);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            TextView name = new TextView(context);
            String title = title(conversation);
            int unread = conversation.getUnreadMessageCount();
            name.setText(unread > 0 ? title + "（" + unread + "条未读）" : title);
            name.setTextColor(Color.BLACK);
            TextView latest = new TextView(context);
            latest.setText(summary(conversation.getLatestMessage()));
            latest.setTextColor(Color.GRAY);
            row.addView(name);
            row.addView(latest);
            return row;
        }
    }
}
