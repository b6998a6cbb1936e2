package com.fenvonex.c2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.TextView;

import com.fenvonex.c2c.views.EmptyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflateTest {

	@Test
	public void emptyViewInflatesItsLayout() {
		EmptyView view = new EmptyView(RuntimeEnvironment.getApplication(), R.drawable.search_noresult, "没有数据");
		TextView title = (TextView) view.findViewById(R.id.empty_title);
		assertNotNull(title);
		assertEquals("没有数据", title.getText().toString());
	}
}
