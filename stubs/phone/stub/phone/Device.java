/*
 * Stand-in for the phone: under Robolectric it does what Android's activity manager and a person
 * do. It starts the app from its launcher activity, starts each activity the app asks for (and
 * finishes, resumes and hands results back as a phone would), lets queued work finish, shows the
 * screen as text (the current activity's visible views, dialogs, popups and toasts) and taps,
 * types and goes back. The start (Phone) and the tests drive the app through it.
 */
package stub.phone;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

public final class Device {

	/** One running activity, with the request code its starter waits on (-1: none). */
	private static final class Task {
		final ActivityController<? extends Activity> controller;
		final int requestCode;

		Task(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}

		Activity activity() {
			return controller.get();
		}
	}

	private final List<Task> stack = new ArrayList<>();
	/** What the last settle saw leave the app (intents no activity of it handles). */
	public final List<Intent> outside = new ArrayList<>();
	private int toastsSeen;
	/** The last intent that left the app for a result, its request code and the activity asking. */
	private Intent awaited;
	private int awaitedCode;
	private Activity awaitedBy;
	private final MediaStoreProvider media;

	public Device() {
		// Server calls run where they are subscribed, so "let queued work finish" is exact.
		RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
		media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/** Starts the app from its launcher activity, as a tap on its icon does; screens still open are closed first, the app's data stay. */
	public Device launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
		start(main, -1);
		settle();
		return this;
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
	}

	/** Runs the main looper until the app is quiet: no queued work, starts or finishes left. */
	public void settle() {
		for (int round = 0; round < 200; round++) {
			// a frame's worth of time, so layout passes and short animations run
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			boolean changed = false;
			Activity top = current();
			if (top != null) {
				ShadowActivity.IntentForResult next;
				while ((next = shadowOf(top).getNextStartedActivityForResult()) != null) {
					start(next.intent, next.requestCode);
					changed = true;
				}
			}
			// every start is also on this list; it starts something only when no activity runs
			Intent plain;
			while ((plain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (top == null) {
					start(plain, -1);
					changed = true;
				}
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).activity().isFinishing()) {
					finish(i);
					changed = true;
				}
			}
			if (!changed && !shadowOf(Looper.getMainLooper()).isIdle()) {
				changed = true;
			}
			if (!changed) {
				return;
			}
		}
	}

	/** Lets time pass (timers, count-downs, delayed work), then settles. */
	public void waitFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	private void start(Intent intent, int requestCode) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
			if (ri == null || ri.activityInfo == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
				leave(intent, requestCode);
				return;
			}
			cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
		}
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			leave(intent, requestCode);
			return;
		}
		Intent copy = marshalled(intent).setComponent(cn);
		int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
		try {
			launchMode = app.getPackageManager().getActivityInfo(cn, 0).launchMode;
		} catch (PackageManager.NameNotFoundException e) {
			// started by class, as declared
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).activity().getClass() == cls) {
					boolean wasTop = i == stack.size() - 1;
					while (stack.size() > i + 1) {
						destroy(stack.remove(stack.size() - 1));
					}
					Task t = stack.get(i);
					if (wasTop) {
						t.controller.pause();
					}
					t.controller.newIntent(copy);
					(wasTop ? t.controller : t.controller.restart()).resume();
					return;
				}
			}
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			while (!stack.isEmpty()) {
				destroy(stack.remove(stack.size() - 1));
			}
		}
		Task below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null && !below.activity().isFinishing()) {
			below.controller.pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, copy);
		stack.add(new Task(c, requestCode));
		c.create().start().postCreate(null).resume().visible();
		if (below != null && !below.activity().isFinishing()) {
			below.controller.stop();
		}
	}

	/** The intent as the other side gets it on a phone: written to a parcel and read back, extras copied. */
	private static Intent marshalled(Intent intent) {
		if (intent == null) {
			return null;
		}
		Parcel p = Parcel.obtain();
		try {
			intent.writeToParcel(p, 0);
			p.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(p);
		} finally {
			p.recycle();
		}
	}

	private void leave(Intent intent, int requestCode) {
		outside.add(intent);
		if (requestCode >= 0) {
			awaited = intent;
			awaitedCode = requestCode;
			awaitedBy = current();
		}
	}

	private void finish(int index) {
		Task t = stack.remove(index);
		boolean wasTop = index == stack.size();
		int code = shadowOf(t.activity()).getResultCode();
		Intent data = marshalled(shadowOf(t.activity()).getResultIntent());
		destroy(t);
		if (wasTop && !stack.isEmpty()) {
			Task top = stack.get(stack.size() - 1);
			if (t.requestCode >= 0) {
				shadowOf(top.activity()).callOnActivityResult(t.requestCode, code, data);
			}
			if (!top.activity().isFinishing()) {
				top.controller.restart().resume();
			}
		}
	}

	private static void destroy(Task t) {
		try {
			t.controller.pause().stop().destroy();
		} catch (RuntimeException | Error e) {
			// a life-cycle step that already ran
		}
	}

	// ---- a person's hands ----

	public void back() {
		Activity top = current();
		if (top != null) {
			View dialog = topWindowAboveActivity();
			if (dialog != null) {
				dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
				dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
			} else {
				top.onBackPressed();
			}
		}
		settle();
	}

	/** Taps the visible view with this id name or text; in a list, taps that row. */
	public void tap(String what) {
		tap(what, 1);
	}

	/** Taps the n-th (from 1) visible view with this id name or text; in a list, taps that row. */
	public void tap(String what, int n) {
		View v = find(what, n);
		if (v == null && scrollTo(what)) {
			v = find(what, n);
		}
		if (v == null) {
			throw new IllegalArgumentException("nothing to tap: " + what);
		}
		click(v);
		settle();
	}

	/** The tap goes to the innermost view that listens for clicks: the view, a parent of it, or the list row. */
	private static void click(View v) {
		View target = v;
		View row = v;
		for (ViewParent p = v.getParent(); p instanceof View; row = (View) p, p = p.getParent()) {
			if (!target.hasOnClickListeners() && row.hasOnClickListeners()) {
				target = row;
			}
			if (p instanceof AdapterView && !target.hasOnClickListeners()) {
				AdapterView<?> list = (AdapterView<?>) p;
				int pos = list.getPositionForView(row);
				if (pos != AdapterView.INVALID_POSITION) {
					list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
					return;
				}
			}
		}
		target.performClick();
		if (!target.hasOnClickListeners() && !target.isClickable()) {
			// a view that reads touches itself (a side bar, a tap detector) gets the finger
			touch(target);
		}
	}

	private static void touch(View v) {
		long now = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = v.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		// a single tap is told from a double one only when the second could no longer come
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
	}

	/** Scrolls the first list that holds a row with this text (or id name) to that row. */
	private boolean scrollTo(String what) {
		for (View root : roots()) {
			List<AdapterView<?>> lists = new ArrayList<>();
			lists(root, lists);
			for (AdapterView<?> list : lists) {
				if (list.getAdapter() == null) {
					continue;
				}
				for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
					View row = list.getAdapter().getView(pos, null, (ViewGroup) list);
					if (holds(row, what)) {
						list.setSelection(pos);
						settle();
						if (pos > 0 && list.getLastVisiblePosition() < pos) {
							// a row that can't be selected (a list's footer) comes into view under the one above it
							list.setSelection(pos - 1);
							settle();
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	private static void lists(View v, List<AdapterView<?>> into) {
		if (!v.isShown() || !onScreen(v)) {
			return;
		}
		if (v instanceof AdapterView) {
			into.add((AdapterView<?>) v);
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				lists(g.getChildAt(i), into);
			}
		}
	}

	private static boolean holds(View v, String what) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (what.equals(name(v.getId())) || v instanceof TextView && what.equals(String.valueOf(((TextView) v).getText()))) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (holds(g.getChildAt(i), what)) {
					return true;
				}
			}
		}
		return false;
	}

	public void type(String idName, String text) {
		View v = find(idName);
		if (v == null) {
			// an input with no id name (built in code): the one showing this hint
			v = first(e -> e instanceof EditText && ((EditText) e).getHint() != null
					&& idName.equals(((EditText) e).getHint().toString()));
		}
		if (!(v instanceof EditText)) {
			throw new IllegalArgumentException("no input " + idName);
		}
		((EditText) v).setText(text);
		settle();
	}

	// ---- what arrives: pushes and chat messages ----

	/** A push arriving from the push service (the Umeng stand-in's PushAgent): title, type, type_list and key=value extras. */
	public void push(String title, String type, String typeList, String... extras) {
		UMessage msg = new UMessage();
		msg.title = title;
		msg.text = "您有一条新消息";
		msg.extra = new HashMap<>();
		msg.extra.put("type", type);
		msg.extra.put("type_list", typeList);
		for (String kv : extras) {
			msg.extra.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		}
		if (!PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(msg)) {
			throw new IllegalStateException("push not received (push switched off)");
		}
		settle();
	}

	/** A text message from another broker (his id) arriving from the chat server (the RongCloud stand-in). */
	public void chat(String brokerId, String text) {
		if (!RongIMClient.getInstance().receive(Message.obtain(brokerId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)))) {
			throw new IllegalStateException("not connected to the chat server");
		}
		settle();
	}

	// ---- the status bar ----

	/** The notifications on show in the status bar, each as "title: text". */
	public List<String> notifications() {
		List<String> out = new ArrayList<>();
		for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
			out.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		return out;
	}

	/** Taps the status-bar notification with this title, as a finger does; an auto-cancel one goes away. */
	public void tapNotification(String title) {
		for (StatusBarNotification s : notificationManager().getActiveNotifications()) {
			Notification n = s.getNotification();
			if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))) && n.contentIntent != null) {
				if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
					notificationManager().cancel(s.getTag(), s.getId());
				}
				try {
					n.contentIntent.send();
				} catch (PendingIntent.CanceledException e) {
					throw new IllegalStateException(e);
				}
				settle();
				return;
			}
		}
		throw new IllegalArgumentException("no notification " + title);
	}

	private static NotificationManager notificationManager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The visible view with this id name (or text), or null. */
	public View find(String what) {
		return find(what, 1);
	}

	/** The n-th (from 1) visible view with this id name (or text), in the screen's order, or null. */
	private View find(String what, int n) {
		int[] left = {n, n};
		View v = first(e -> what.equals(name(e.getId())) && --left[0] == 0);
		return v != null ? v : first(e -> e instanceof TextView && what.equals(String.valueOf(((TextView) e).getText())) && --left[1] == 0);
	}

	/** Swipes the first pager on show to its next (left) or previous (right) page. */
	public void swipe(boolean left) {
		ViewPager pager = (ViewPager) first(v -> v instanceof ViewPager);
		if (pager != null) {
			pager.setCurrentItem(pager.getCurrentItem() + (left ? 1 : -1), false);
		}
		settle();
	}

	/** Picks the contact of this name in the phone's contacts (stub.phone.Contacts) for the app's pick that waits. */
	public void pick(String name) {
		if (awaited == null || !Intent.ACTION_PICK.equals(awaited.getAction())) {
			throw new IllegalStateException("the app asked for no contact");
		}
		answer(Activity.RESULT_OK, new Intent().setData(Contacts.pick(name)));
	}

	/** Taps the page that the pager with this id name shows (a banner's picture, say). */
	public void tapPage(String pagerIdName) {
		View v = find(pagerIdName);
		if (v instanceof ViewPager) {
			ViewPager pager = (ViewPager) v;
			for (int i = 0; i < pager.getChildCount(); i++) {
				View page = pager.getChildAt(i);
				if (page.getVisibility() == View.VISIBLE && onScreen(page)) {
					page.performClick();
					settle();
					return;
				}
			}
		}
		throw new IllegalArgumentException("no page on show in " + pagerIdName);
	}

	/** Swipes the first list on show up by its height, as a finger does, to bring later rows (and its footer) into view. */
	public void swipeUp() {
		for (View root : roots()) {
			View list = first(root, v -> v instanceof AdapterView);
			if (list instanceof android.widget.AbsListView) {
				((android.widget.AbsListView) list).scrollListBy(list.getHeight());
				break;
			}
		}
		settle();
	}

	/** False for a pager's pages other than the one it shows. */
	private static boolean onScreen(View v) {
		if (v.getParent() instanceof ViewPager) {
			int x = ((View) v.getParent()).getScrollX();
			return v.getLeft() <= x && x < v.getRight();
		}
		return true;
	}

	/** The first view on show that matches, in the roots' order (the top window first), or null. */
	private View first(Predicate<View> match) {
		for (View root : roots()) {
			View v = first(root, match);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The first view on show under v (v itself first, then its children in order, depth first) that matches. */
	private static View first(View v, Predicate<View> match) {
		if (!v.isShown() || !onScreen(v)) {
			return null;
		}
		if (match.test(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = first(g.getChildAt(i), match);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	// ---- the phone's pictures and camera ----

	/**
	 * Puts a photo (a JPEG) in folder ALBUM of the phone's storage and in its media store, as the
	 * gallery lists it; the phone's storage counts as mounted from then on.
	 */
	public File addPicture(String album, String name) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(new File(Environment.getExternalStorageDirectory(), "DCIM/" + album), name);
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), photo(name));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		return file;
	}

	/**
	 * The phone's camera answers the last intent that left the app for a picture: with shoot, it
	 * takes a photo into the intent's EXTRA_OUTPUT (or, without one, into the gallery, handing back
	 * its uri) and answers RESULT_OK; without shoot the person cancels (RESULT_CANCELED).
	 */
	public void camera(boolean shoot) {
		if (awaited == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(awaited.getAction())) {
			throw new IllegalStateException("the app asked for no picture");
		}
		Intent data = null;
		if (shoot) {
			Uri out = awaited.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (out == null) {
				out = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
				data = new Intent().setData(out);
			}
			String path = out.getPath();
			if (ContentResolver.SCHEME_CONTENT.equals(out.getScheme())) {
				// the file the media store names for that row
				try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
						.query(out, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
					path = c != null && c.moveToFirst() ? c.getString(0) : null;
				}
			}
			try {
				File file = new File(path);
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), photo(file.getName()));
			} catch (IOException | RuntimeException e) {
				throw new IllegalStateException(e);
			}
		}
		answer(shoot ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
	}

	/** Hands the result to the activity that waits on the intent that left the app, if it is still there. */
	private void answer(int resultCode, Intent data) {
		Activity asker = awaitedBy;
		int code = awaitedCode;
		awaited = null;
		awaitedBy = null;
		if (asker != null && !asker.isDestroyed()) {
			shadowOf(asker).callOnActivityResult(code, resultCode, data);
		}
		settle();
	}

	/** An 800x600 JPEG of one colour (from the name). */
	private static byte[] photo(String name) {
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(name.hashCode() & 0xFFFFFF));
		g.fillRect(0, 0, 800, 600);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// ---- the screen as text ----

	/** Root views on show, the top window first: dialogs and popups, then the current activity's. */
	private List<View> roots() {
		List<View> out = new ArrayList<>();
		Activity top = current();
		View activityRoot = null;
		for (View root : windowViews()) {
			if (!root.isShown()) {
				continue;
			}
			boolean isActivityWindow = false;
			for (Task t : stack) {
				if (t.activity().getWindow() != null && t.activity().getWindow().peekDecorView() == root) {
					isActivityWindow = true;
					if (t.activity() == top) {
						activityRoot = root;
					}
				}
			}
			if (!isActivityWindow) {
				out.add(0, root);
			}
		}
		if (activityRoot != null) {
			out.add(activityRoot);
		}
		return out;
	}

	private View topWindowAboveActivity() {
		List<View> r = roots();
		if (r.size() > 1) {
			return r.get(0);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<View> windowViews() {
		try {
			Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
			f.setAccessible(true);
			return new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity top = current();
		sb.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName()).append('\n');
		List<View> roots = roots();
		for (int i = roots.size() - 1; i >= 0; i--) {
			if (i < roots.size() - 1) {
				sb.append("-- window --\n");
			}
			dump(roots.get(i), 1, sb);
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			sb.append("toast: ").append(lastToast()).append('\n');
		}
		for (String n : notifications()) {
			sb.append("notification: ").append(n).append('\n');
		}
		for (Intent i : outside) {
			sb.append("left the app: ").append(i).append('\n');
		}
		outside.clear();
		return sb.toString();
	}

	private static void dump(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE || !onScreen(v)) {
			return;
		}
		String id = name(v.getId());
		String text = null;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			text = t == null ? "" : t.toString();
			if (text.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) {
				text = "hint: " + ((EditText) v).getHint();
			}
		}
		boolean show = id != null || (text != null && !text.isEmpty());
		if (show) {
			for (int i = 0; i < depth; i++) {
				sb.append("  ");
			}
			sb.append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
			if (text != null) {
				sb.append(" \"").append(text.replace('\n', ' ')).append('"');
			}
			if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) {
				sb.append(" checked");
			}
			sb.append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), show ? depth + 1 : depth, sb);
			}
		}
	}

	/** The entry name of a view id, or null for none or a framework id with no name. */
	private static String name(int id) {
		if (id == View.NO_ID || id == 0) {
			return null;
		}
		try {
			return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	/** The text of the latest toast, or null. */
	public static String lastToast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null || ShadowToast.getTextOfLatestToast() != null || !(t.getView() instanceof ViewGroup)) {
			return t == null ? null : ShadowToast.getTextOfLatestToast();
		}
		// a toast with a view of its own: the text of its first TextView
		List<View> views = new ArrayList<>();
		views.add(t.getView());
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i) instanceof TextView) {
				return String.valueOf(((TextView) views.get(i)).getText());
			}
			if (views.get(i) instanceof ViewGroup) {
				for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
					views.add(((ViewGroup) views.get(i)).getChildAt(j));
				}
			}
		}
		return null;
	}
}
