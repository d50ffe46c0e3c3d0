package com.norlemex.stock.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlemex.common.SearchType;
import com.norlemex.model.StockInfo;
import com.norlemex.stock.MyBaseActivity;
import com.norlemex.stock.MyBaseExpandableListActivity;
import com.norlemex.stock.MyBaseListActivity;
import com.norlemex.stock.R;
import com.norlemex.stockdb.StockDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Full-screen search dialog with custom keyboards, shortcut rows and a result list. Listeners in
 * this package read and change its package-private fields directly, so the field names and types
 * are shared state.
 */
public final class SearchDialog {
  /**
   * Main activity.
   */
  Activity activity;
  /**
   * Root view of the dialog.
   */
  private View rootView;
  /**
   * Input code view.
   */
  EditText symbolInput;
  /**
   * Focus hidden view.
   */
  TextView hiddenFocusView;
  /**
   * Layout holding the latest and hot search shortcuts.
   */
  LinearLayout latestLayout;
  /**
   * Results of search.
   */
  List results = new ArrayList();
  /**
   * Names of data entries used to populate result item.
   */
  private String[] resultKeys = new String[] { "stockName", "stockCode" };
  /**
   * Ids of views used to hold result field, corresponding to above entries' names.
   */
  private int[] resultViewIds = new int[] { R.id.stock_name, R.id.stock_code };
  /**
   * Result adapter.
   */
  ListAdapter resultAdapter;
  /**
   * Result list view.
   */
  ListView resultList;
  int maxResults = 50;
  /**
   * Custom keyboard in dialog.
   */
  LinearLayout customInputLayout;
  /**
   * Layouts of the custom keyboards.
   */
  private int[] keyboardLayouts = new int[] {
    R.layout.globle_search_input_number, R.layout.globle_search_input_qwer,
    R.layout.globle_search_input_abc, R.layout.globle_search_input_abc };
  /**
   * Caches for all keyboards.
   */
  LinearLayout[] keyboardViews = new LinearLayout[keyboardLayouts.length];
  /**
   * Identifiers of the 15 keys of number keyboard.
   */
  int[] numberKeyIds = new int[] {R.id.b00, R.id.b01, R.id.b02, R.id.b03,
    R.id.b10, R.id.b11, R.id.b12, R.id.b13,
    R.id.b20, R.id.b21, R.id.b22, R.id.b23,
    R.id.b30, R.id.b31, R.id.b32};
  /**
   * Identifiers of the 26 keys of letter keyboard.
   */
  int[] letterKeyIds = new int[] {
    R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8,
    R.id.b9, R.id.b10, R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15,
    R.id.b16, R.id.b17, R.id.b18, R.id.b19, R.id.b20,  R.id.b21, R.id.b22,
    R.id.b23, R.id.b24, R.id.b25, R.id.b26};
  /**
   * Identifiers of the 3 tab buttons used to switch keyboards.
   */
  private int[] keyboardTabIds = new int[] { R.id.b_123, R.id.b_qwer, R.id.b_abc };
  boolean ready = false;
  /**
   * Soft input box shown flag.<br/>
   * System input box (soft input box) and keyboards are exclusive.
   * Only one can be showed, and when one is showed, another will be hidden.
   */
  boolean softInputShown;
  /**
   * Input type index.<br/>
   * 0 for number, 1 for qwer, 2 for abc.
   */
  int keyboardType = 0;

  int touchCount;
  Set shownKeys;
  /**
   * Group whose stocks are in myStockSymbols (set by LoadGroupTask when there is one group).
   */
  int groupId;
  Set myStockSymbols = new HashSet();
  /**
   * False: the row button only adds; true: it toggles add/remove on myStockSymbols.
   */
  boolean manageMode;

  /**
   * Clears the group state before LoadGroupTask refills it.
   */
  static void resetSearchState(SearchDialog dialog) {
    dialog.myStockSymbols.clear();
    dialog.groupId = 0;
  }

  /**
   * Leaves activity null until show() stores the activity it is given.
   */
  public SearchDialog(){}

  public SearchDialog(Activity activity){
    this.activity = activity;
  }

  /**
   * Create keyboard.
   * @param layoutId Id of layout used to inflate keyboard.
   * @param keyIds Ids of all keys in this keyboard.
   * @return Created keyboard.
   */
  final LinearLayout createKeyboard(int layoutId, int[] keyIds) {
    // Each call inflates a new view tree. All key listeners share the keys array and read their
    // own button's label at click time.
    LinearLayout input = (LinearLayout) activity.getLayoutInflater().inflate(layoutId, null);
    Button[] keys = new Button[keyIds.length];
    for (int i = 0; i < keyIds.length; i++) {
      keys[i] = (Button) input.findViewById(keyIds[i]);
      keys[i].setOnClickListener(new KeyButtonClickListener(this, keys, i));
    }
    Button[] tabs = new Button[keyboardTabIds.length];
    for (int i = 0; i < keyboardTabIds.length; i++) {
      tabs[i] = (Button) input.findViewById(keyboardTabIds[i]);
      // The tab index becomes keyboardType: 0 number, 1 qwer, 2 abc.
      tabs[i].setOnClickListener(new KeyboardTabClickListener(this, i));
    }
    ImageButton backButton = (ImageButton) input.findViewById(R.id.b_back);
    backButton.setOnClickListener(new BackspaceClickListener(this));
    Button systemInputButton = (Button) input.findViewById(R.id.b_system);
    systemInputButton.setOnClickListener(new SystemInputClickListener(this));
    return input;
  }

  /**
   * Sets whether the custom input layout consumes touch events.
   * @param touchable True to consume touch events.
   */
  private void setCustomInputTouchable(boolean touchable) {
    // true makes the keyboard area swallow touches; false lets them reach the views underneath.
    customInputLayout.setOnTouchListener(new ConsumeTouchListener(this, touchable)) ;
  }

  /**
   * Show shortcut texts for recently visited stock and promoted stock.
   * @param hotStocks Text for stock shortcuts.
   * @param hotStockViews Text view to show shortcuts.
   * @param searchType Search type source.
   */
  private void showShortcuts(String hotStocks, TextView[] hotStockViews, final SearchType searchType){
    // The stored string starts with a comma and holds comma-separated entries beginning with the
    // symbol. Example: ",A_x_t,B_y_t" gives symbols A and B.
    String[] hotStockArray = hotStocks.substring(1).split(",");
    StockDatabase database = getDatabase();
    // Without a database no shortcut gets text or a listener.
    if(database != null) {
      // Each entry needs a view at the same index, and only the first maxShortcut views are looked
      // up. So the stored list must not be longer than that.
      for (int i = 0; i < hotStockArray.length; i++) {
        String symbol =  hotStockArray[i].split("_")[0];
        // Every stored symbol is expected to exist in the database; the result is used without a
        // null check.
        StockInfo stockInfo = database.getStockById(symbol);
        final String stockName = stockInfo.getName();
        final String stockType = stockInfo.getType();
        hotStockViews[i].setText(stockName);
        hotStockViews[i].setOnClickListener(new StockShortcutClickListener(this, symbol, stockName,
              stockType, searchType));
      }
    }
  }
  
  /**
   * Picks the database field by activity base class. Other activities get null, which callers
   * check.
   */
  final StockDatabase getDatabase(){
    if(activity instanceof MyBaseActivity) {
      return ((MyBaseActivity) activity).dbHelper;
    } else if(activity instanceof MyBaseListActivity){
      return ((MyBaseListActivity) activity).dbHelper;
    } else if(activity instanceof MyBaseExpandableListActivity){
      return ((MyBaseExpandableListActivity) activity).dbHelper;
    }
    return null;
  }
  
  /**
   * Load recently searched and hot stock shortcuts.
   */
  private void loadShortcuts(){
    TextView[] hotStockViews;
    int[] hotStockIds;
    String hotStocks;

    latestLayout = (LinearLayout) rootView.findViewById(R.id.latest_layout);
    hotStockIds = new int[]{R.id.latest_search_1, R.id.latest_search_2, R.id.latest_search_3,
      R.id.latest_search_4, R.id.latest_search_5, R.id.latest_search_6,R.id.latest_search_7,
      R.id.latest_search_8};
    hotStockViews = new TextView[hotStockIds.length];
    // Read from a resource and must not exceed the 8 ids above.
    int maxShortcut = Integer.parseInt(activity.getResources().getString(R.string.latest_search_stock_num));
    for(int i = 0; i < maxShortcut; i++){
      hotStockViews[i] = (TextView)rootView.findViewById(hotStockIds[i]);
    }
    SharedPreferences prefs = activity.getSharedPreferences("SEARCH", android.content.Context.MODE_PRIVATE);
    hotStocks = prefs.getString("latest_search", null);
    // A null or blank preference leaves the latest-search views as inflated.
    if(hotStocks != null && !"".equals(hotStocks.trim())){
      showShortcuts(hotStocks, hotStockViews, SearchType.LATEST_SEARCH);
    }

    hotStockIds = new int[]{R.id.hot_search_1, R.id.hot_search_2, R.id.hot_search_3,
      R.id.hot_search_4, R.id.hot_search_5, R.id.hot_search_6,R.id.hot_search_7, R.id.hot_search_8};
    hotStockViews = new TextView[hotStockIds.length];
    maxShortcut = Integer.parseInt(activity.getResources().getString(R.string.hot_search_stock_num));
    for(int i = 0; i < maxShortcut; i++){
      hotStockViews[i] = (TextView)rootView.findViewById(hotStockIds[i]);
    }
    hotStocks = prefs.getString("hot_stock_list", null);
    if(hotStocks != null && !"".equals(hotStocks.trim())){
      showShortcuts(hotStocks, hotStockViews, SearchType.HOT_SEARCH);
    }
  }

  /**
   * Show search dialog.
   * @param activity Main activity.
   * @return Search dialog.
   */
  public final Dialog show(Activity activity) {
    this.activity = activity;
    // Groups load asynchronously while the dialog is built.
    LoadGroupTask task = new LoadGroupTask(this);
    task.execute();
    final int maxShortcut;
    final Dialog searchDialog = new Dialog(activity, R.style.Dialog_Fullscreen);
    rootView = activity.getLayoutInflater().inflate(R.layout.globle_search_main, null);
    searchDialog.setContentView(rootView);
    SharedPreferences prefs = activity.getSharedPreferences("USER_HOBBY",
      Context.MODE_PRIVATE);
    // Restores the keyboard saved by saveInputType. Only 0 to 2 are handled by the switch below.
    keyboardType = prefs.getInt("input_type", 0);

    // A keyboard cached by an earlier show still sits in that show's layout; it is taken out so it
    // can be added to this one.
    if(customInputLayout != null) customInputLayout.removeAllViews();
    customInputLayout = (LinearLayout) rootView.findViewById(R.id.custom_input_layout);
    // The keyboard starts visible, so it swallows touches from the start.
    setCustomInputTouchable(true);

    symbolInput = (EditText)rootView.findViewById(R.id.symbol_input_text);
    hiddenFocusView = (TextView)rootView.findViewById(R.id.hidden_tv);
    symbolInput.setOnClickListener(new SearchInputClickListener(this));
    symbolInput.addTextChangedListener(new SearchTextWatcher(this));
    ((FrameLayout)rootView.findViewById(R.id.list_latest_layout)).setOnTouchListener(new LatestLayoutTouchListener(this));

    loadShortcuts();

    // This is the same resource as the latest-search views, so the result click trims the stored
    // list to the number of views shown.
    maxShortcut = Integer.parseInt(this.activity.getResources().getString(R.string.latest_search_stock_num));
    resultAdapter = new SearchResultAdapter(this, this.activity, results, resultKeys, resultViewIds);
    resultList = (ListView)rootView.findViewById(R.id.list);
    resultList.setAdapter(resultAdapter);
    // Hidden until typing starts; SearchTextWatcher toggles it against latestLayout.
    resultList.setVisibility(View.INVISIBLE);
    resultList.setFocusableInTouchMode(false);
    resultList.setOnTouchListener(new ListTouchListener(this));
    resultList.setOnItemClickListener(new ResultItemClickListener(this, maxShortcut));

    // Keyboards are created on first use and cached per type for later shows of this instance.
    if(keyboardViews[keyboardType] == null){
      switch(keyboardType){
        case 0:
          keyboardViews[keyboardType] = createKeyboard(R.layout.globle_search_input_number, numberKeyIds);
          break;
        case 1:
          keyboardViews[keyboardType] = createKeyboard(R.layout.globle_search_input_qwer, letterKeyIds);
          break;
        case 2:
          keyboardViews[keyboardType] = createKeyboard(R.layout.globle_search_input_abc, letterKeyIds);
          break;
      }
    }
    customInputLayout.addView(keyboardViews[keyboardType], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    searchDialog.setOnCancelListener(new DialogCancelListener(this, activity));

    searchDialog.show();
    return searchDialog;
  }

  /**
   * Persisted so the next show() opens the same keyboard. commit() writes synchronously.
   */
  protected final void saveInputType() {
    SharedPreferences.Editor prefs = activity.getSharedPreferences("USER_HOBBY",
      Context.MODE_PRIVATE).edit();
    prefs.putInt("input_type", keyboardType);
    prefs.commit();
  }
}
