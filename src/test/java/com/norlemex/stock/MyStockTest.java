/*
 * Drives the watchlist screens under Robolectric against the local test server, and checks each
 * screen against a StockDatabase opened on the same application context. Most tests seed stocks
 * with addStocks before openMyStock, because stocks added after the screen opens only show up
 * after a refresh. The helpers find rows in the expandable list by flat position after idling the
 * main looper. They then long-press for context menus, tick checkboxes and pick from the
 * autocomplete popup the way a user would. One test skips the UI and puts stale sockets at the
 * front of SocketPool to check how fetchSnapshot replaces them.
 */
package com.norlemex.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.norlemex.stock.AccountTest.await;
import static com.norlemex.stock.AccountTest.ok;
import static com.norlemex.stock.AccountTest.touch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlemex.model.StockGroup;
import com.norlemex.model.StockItem;
import com.norlemex.net.QuoteDecoder;
import com.norlemex.net.socket.SocketPool;
import com.norlemex.stockdb.StockDatabase;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 自选股：分组行情、组合与股票的增删改、批量管理、添加与排序，都从首页的“自选”入口进入。 */
@RunWith(RobolectricTestRunner.class)
public class MyStockTest {

	/**
	 * Opened fresh for every test. It seeds groups and stocks and reads back what the screens
	 * wrote.
	 */
	StockDatabase db;

	@Before
	public void setUp() {
		// The server is started and the application pointed at it before any activity is built,
		// because the watchlist requests quotes as soon as it opens.
		TestServer.start();
		TestServer.pointAt(RuntimeEnvironment.getApplication());
		db = new StockDatabase(RuntimeEnvironment.getApplication()).open();
	}

	@Test
	public void watchlistShowsServerQuotesColouredRefreshesAndOpensStock() {
		addStocks(1, "sh600000", "sz000001");
		MyStockActivity a = openMyStock();
		// Quotes arrive asynchronously, and "0.00" is what a row shows before its first quote, so
		// the test waits until the first row's price differs from it.
		await(() -> !"0.00".equals(row(a, 0, 0, R.id.last_price).getText().toString()));
		for (int i = 0; i < 2; i++) {
			TextView change = row(a, 0, i, R.id.change_value);
			float f = Float.parseFloat(change.getText().toString());
			// The expected colour follows the sign of the change. For example, "-0.12" parses
			// below zero and gives C_STOCK_DOWN, and "0.00" gives C_TEXT. The change value and the
			// last price must share that colour.
			int colour = a.getResources().getColor(f > 0 ? R.color.C_STOCK_UP : f < 0 ? R.color.C_STOCK_DOWN : R.color.C_TEXT);
			assertEquals(colour, change.getCurrentTextColor());
			assertEquals(colour, row(a, 0, i, R.id.last_price).getCurrentTextColor());
			assertTrue(row(a, 0, i, R.id.change_ratio).getText().toString().endsWith("%"));
		}
		// 刷新：新加入的股票也取到行情
		addStocks(1, "sh600519");
		// sh600519 went into the database after the screen loaded, so only the refresh brings it
		// in. The wait needs both a third child and a non-placeholder price in that row.
		a.findViewById(R.id.refresh).performClick();
		await(() -> childCount(a, 0) == 3 && !"0.00".equals(row(a, 0, 2, R.id.last_price).getText().toString()));
		assertEquals("贵州茅台", row(a, 0, 2, R.id.stock_name).getText().toString());

		ExpandableListView lv = a.getExpandableListView();
		// Flat position 2 counts the group header at 0 and child 0 at 1, so it is the second
		// stock. The intent's "gp" type is the one addStocks copied from the database.
		lv.performItemClick(childView(a, 0, 1), 2, 0);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(StockPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("sz000001", page.getStringExtra("com.norlemex.stock.symbol"));
		assertEquals("gp", page.getStringExtra("com.norlemex.stock.stockType"));
	}

	@Test
	public void quotesComeThroughPooledConnectionsThatWentStale() throws Exception {
		// Port 0 takes any free port, and backlog 10 lets several pooled sockets queue unaccepted.
		// The server binds to the same stub.host address the rest of these tests use.
		try (ServerSocket peer = new ServerSocket(0, 10, java.net.InetAddress.getByName(System.getProperty("stub.host", "127.0.0.1")))) {
			// 池里一个写不出去的连接，其后两个空闲时被服务器关闭的连接：换成新连接取到行情
			Socket closed1 = pooled(peer, true), closed2 = pooled(peer, true), broken = pooled(peer, false);
			// The three sockets go in at the front of the pool in this order. A non-null snapshot
			// with all three closed shows that each was dropped and a fresh connection then
			// reached the server.
			SocketPool.socketPool.addAll(0, List.of(broken, closed1, closed2));
			assertNotNull(QuoteDecoder.fetchSnapshot(RuntimeEnvironment.getApplication(), "sh600000", Collections.emptyMap()));
			assertTrue(broken.isClosed() && closed1.isClosed() && closed2.isClosed());
			// 重试也失败时，最后用的连接同样关闭
			Socket broken2 = pooled(peer, false), broken3 = pooled(peer, false);
			SocketPool.socketPool.addAll(0, List.of(broken2, broken3));
			// Null is expected because both attempts hit connections that cannot write.
			assertNull(QuoteDecoder.fetchSnapshot(RuntimeEnvironment.getApplication(), "sh600000", Collections.emptyMap()));
			assertTrue(broken3.isClosed());
		}
	}

	@Test
	public void groupsAreCreatedRenamedAndDeleted() {
		addStocks(1, "sh600000", "sz000001", "sh600036");
		MyStockActivity a = openMyStock();

		// Item 21 opens the dialog with the mygroup_name field. An empty name must raise the toast
		// and leave the activity with its single group.
		shadowOf(a).clickMenuItem(21);
		AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.mygroup_name)).setText("");
		ok(add);
		assertEquals("组合名称不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(1, a.groups.size());
		// The earlier dialog reference is reused, which relies on the menu showing the same dialog
		// instance again.
		shadowOf(a).clickMenuItem(21);
		((EditText) add.findViewById(R.id.mygroup_name)).setText("科技");
		ok(add);
		assertEquals(2, db.getAllGroups().size());
		// The new group's id is read from the database rather than assumed, since the id of the
		// second group is not fixed.
		int grown = ((StockGroup) db.getAllGroups().get(1)).getId();

		// The rename dialog must come pre-filled with the current name before it is replaced.
		contextMenu(a, groupView(a, 1), "重命名组合");
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText newName = (EditText) rename.findViewById(R.id.mygroup_newname);
		assertEquals("科技", newName.getText().toString());
		newName.setText("成长");
		ok(rename);
		assertEquals("成长", ((StockGroup) db.getAllGroups().get(1)).getName());

		// Child 1 of the default group is sz000001. Choice position 1 in the move dialog is the
		// second group.
		contextMenu(a, childView(a, 0, 1), "移至组合");
		AlertDialog move = (AlertDialog) ShadowDialog.getLatestDialog();
		move.getListView().performItemClick(null, 1, 1);
		ok(move);
		assertEquals("sz000001", ((StockItem) db.getStocksInGroup(grown).get(0)).getSymbol());

		// After the move, the default group holds sh600000 and sh600036, so deleting child 0
		// leaves sh600036.
		contextMenu(a, childView(a, 0, 0), "删除");
		ok((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals(1, db.getStocksInGroup(1).size());
		assertEquals("sh600036", ((StockItem) db.getStocksInGroup(1).get(0)).getSymbol());

		// Deleting a group removes its stocks from the database as well, and drops the group from
		// the activity's list.
		contextMenu(a, groupView(a, 1), "删除组合");
		ok((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals(1, db.getAllGroups().size());
		assertEquals(0, db.getStocksInGroup(grown).size());
		assertEquals(1, a.groups.size());
	}

	@Test
	public void managerMovesCopiesAndDeletesCheckedStocks() {
		// The group exists before the screen opens, so the manager lists it as a fifth row under
		// its own header.
		db.addGroup(new StockGroup("成长", "沪深股票"));
		int grown = ((StockGroup) db.getAllGroups().get(1)).getId();
		addStocks(1, "sh600000", "sz000001", "sz000002");
		MyStockActivity home = openMyStock();
		shadowOf(home).clickMenuItem(25);
		MyStockManagerActivity m = AppStart.next(home, MyStockManagerActivity.class);
		// 行：0 默认、1 浦发银行、2 平安银行、3 万科A、4 成长
		check(m, 1);
		check(m, 2);
		// Rows 1 and 2 are moved to choice position 1, the second group. That leaves one stock in
		// the default group and two in the other.
		m.findViewById(R.id.move_stock).performClick();
		AlertDialog move = (AlertDialog) ShadowDialog.getLatestDialog();
		move.getListView().performItemClick(null, 1, 1);
		ok(move);
		assertEquals(1, db.getStocksInGroup(1).size());
		assertEquals(2, db.getStocksInGroup(grown).size());

		// 行：0 默认、1 万科A、2 成长、3 浦发银行、4 平安银行；对话框重建后勾选的“默认”即目标
		check(m, 3);
		m.findViewById(R.id.move_stock).performClick();
		ok((AlertDialog) ShadowDialog.getLatestDialog());
		// Row 3 was a stock in the second group, and with no choice clicked it moves to the
		// default group: two and one.
		assertEquals(2, db.getStocksInGroup(1).size());
		assertEquals(1, db.getStocksInGroup(grown).size());

		// 行：0 默认、1 万科A、2 浦发银行、3 成长、4 平安银行
		check(m, 1);
		// A copy keeps the source row, so the checked stock ends up in both groups: two and two.
		m.findViewById(R.id.copy_stock).performClick();
		AlertDialog copy = (AlertDialog) ShadowDialog.getLatestDialog();
		copy.getListView().performItemClick(null, 1, 1);
		ok(copy);
		assertEquals(2, db.getStocksInGroup(1).size());
		assertEquals(2, db.getStocksInGroup(grown).size());

		// 行：0 默认、1 万科A、2 浦发银行、3 成长、4 平安银行、5 万科A
		check(m, 2);
		check(m, 4);
		// Row 2 sits in the default group and row 4 in the second group, so each group loses one.
		m.findViewById(R.id.delete_stock).performClick();
		ok((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals(1, db.getStocksInGroup(grown).size());
		assertEquals(1, db.getStocksInGroup(1).size());
		// Removing a stock from every group leaves its record in the stock table, so its name can
		// still be looked up.
		assertEquals("浦发银行", db.getStockById("sh600000").getName());

		m.findViewById(R.id.add_my_stock).performClick();
		assertEquals(AddMyStockActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void severalStocksAreAddedFromTheSearchList() {
		RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE).edit().putString("user_name", "u1").commit();
		MyStockActivity home = openMyStock();
		shadowOf(home).clickMenuItem(22);
		AddMyStockActivity a = AppStart.next(home, AddMyStockActivity.class);
		// The first pick is by code digits and the second by pinyin initials. Each one adds the
		// first suggestion to the selection list.
		pick(a, "600036");
		pick(a, "wly");
		assertEquals(2, a.selectedStockAdapter.getCount());
		a.findViewById(R.id.confirm).performClick();
		assertTrue(a.isFinishing());
		List<String> symbols = new ArrayList<String>();
		for (Object o : db.getStocksInGroup(1))
			symbols.add(((StockItem) o).getSymbol());
		// Group order is the reverse of picking order: the stock picked second comes first.
		assertEquals(List.of("sz000858", "sh600036"), symbols);
		assertEquals("gp", ((StockItem) db.getStocksInGroup(1).get(0)).getType());
	}

	@Test
	public void draggedOrderIsKeptWhenSortOpensAgain() {
		addStocks(1, "sh600000", "sz000001", "sz000002");
		MyStockActivity home = openMyStock();
		contextMenu(home, groupView(home, 0), "组内股票排序");
		Intent sort = shadowOf(home).getNextStartedActivity();
		// The intent the group menu started is reused, so both sort screens get the same extras.
		ActivityController<SortStockActivity> c = Robolectric.buildActivity(SortStockActivity.class, sort).setup();
		SortStockActivity s = c.get();
		idle();
		ListView lv = s.getListView();
		View first = lv.getChildAt(0), third = lv.getChildAt(2);
		// The press lands near the right edge of the list, at the vertical middle of the first
		// row.
		int x = lv.getWidth() - 10, y = first.getTop() + first.getHeight() / 2;
		touch(lv, MotionEvent.ACTION_DOWN, x, y);
		// The finger keeps its offset within the row and moves 5 + 32 px below the third row's
		// top, so the dragged row drops after it. For example, with 100 px rows starting at 0: y =
		// 50, and target = 200 + 5 + 50 + 32 = 287.
		int target = third.getTop() + 5 + (y - first.getTop()) + 32;
		touch(lv, MotionEvent.ACTION_MOVE, x, target);
		touch(lv, MotionEvent.ACTION_UP, x, target);
		assertEquals(List.of("平安银行", "万科A", "浦发银行"), s.stockNames);
		// Pausing saves the order, and the second screen built from the same intent must read it
		// back.
		c.pause();

		SortStockActivity again = Robolectric.buildActivity(SortStockActivity.class, sort).setup().get();
		assertEquals(List.of("平安银行", "万科A", "浦发银行"), again.stockNames);
	}

	// ---------------------------------------------------------------- helpers

	void addStocks(int groupId, String... symbols) {
		// Each item's type is copied from the stock table's record. A symbol missing from that
		// table makes getStockById's result null and throws here.
		for (String s : symbols) {
			StockItem item = new StockItem(s, groupId, null);
			item.setType(db.getStockById(s).getType());
			db.addStock(item);
		}
	}

	MyStockActivity openMyStock() {
		// The watchlist is reached the way a user reaches it, through the home page's hq1 entry,
		// and AppStart.next returns the activity that click started.
		HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
		home.findViewById(R.id.hq1).performClick();
		return AppStart.next(home, MyStockActivity.class);
	}

	/** 连到 peer 的连接：对方已关闭（空闲时被服务器关闭），或本端已关闭输出（写不出去） */
	static Socket pooled(ServerSocket peer, boolean closedByServer) throws IOException {
		// The connection completes into the server socket's backlog even before accept is called.
		Socket s = new Socket(peer.getInetAddress(), peer.getLocalPort());
		// Accepting and closing the server end makes the client read end-of-stream. Shutting down
		// the client's output instead makes any later write throw.
		if (closedByServer)
			peer.accept().close();
		else
			s.shutdownOutput();
		return s;
	}

	static void idle() {
		// Runs queued main-looper work so that posted UI updates, dialogs and list layouts exist
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 长按列表行，在弹出的上下文菜单里点击给定标题的项。 */
	static void contextMenu(Activity a, View row, String title) {
		((ListView) row.getParent()).showContextMenuForChild(row);
		idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = menu.getListView();
		// The menu item is matched by its string form. A missing title fails the test rather than
		// passing silently.
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
				items.performItemClick(null, i, items.getAdapter().getItemId(i));
				idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	static int childCount(MyStockActivity a, int group) {
		// Counts rows from the adapter, so rows that are not laid out are included.
		return a.adapter.getChildrenCount(group);
	}

	static View groupView(MyStockActivity a, int group) {
		ExpandableListView lv = a.getExpandableListView();
		idle();
		// Flat positions count group headers too. Subtracting the first visible position turns the
		// flat position into an index among the views actually laid out.
		int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		return lv.getChildAt(flat - lv.getFirstVisiblePosition());
	}

	static View childView(MyStockActivity a, int group, int child) {
		ExpandableListView lv = a.getExpandableListView();
		idle();
		int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		return lv.getChildAt(flat - lv.getFirstVisiblePosition());
	}

	static TextView row(MyStockActivity a, int group, int child, int id) {
		return (TextView) childView(a, group, child).findViewById(id);
	}

	static void check(MyStockManagerActivity m, int position) {
		// Idling before lets the list rebuild after the last change. Idling after lets the
		// checkbox click take effect.
		idle();
		ListView lv = m.getListView();
		lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(R.id.cb).performClick();
		idle();
	}

	/** 在搜索框输入并点选联想列表的第一行。 */
	static void pick(AddMyStockActivity a, String keyword) {
		AutoCompleteTextView input = a.stockSearchInput;
		input.requestFocus();
		input.setText(keyword);
		// Filtering runs off the main thread, so the test waits until the adapter has suggestions.
		await(() -> input.getAdapter().getCount() > 0);
		// 测试窗口没有焦点，过滤完成后联想列表不会自己弹出
		input.showDropDown();
		idle();
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		// Only the first suggestion is chosen, so the keyword must rank the wanted stock first.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		idle();
	}
}
