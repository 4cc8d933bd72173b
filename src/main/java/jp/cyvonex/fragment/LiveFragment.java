/*
 * Shows live timing for one circuit: a course image, a car-name list and a data list that scroll
 * together, an optional radio stream and dialogs that choose columns and filters. onCreate reads
 * the circuit, GPS flag, filter type, filter values and column type from the arguments and fills
 * in defaults. onStart wires the buttons and calls dispChange, which gives both lists fresh
 * adapters and starts a LiveViewHelper that fills them and calls back setClassList, setLiveList
 * and postExecute. A column change reruns dispChange in place. A filter change builds a new
 * LiveFragment with a new argument bundle and replaces this one in R.id.container.
 */
package jp.cyvonex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import java.util.ArrayList;
import java.util.Collections;

import jp.cyvonex.R;
import jp.cyvonex.adapter.LiveListDataAdapter;
import jp.cyvonex.adapter.LiveListNameAdapter;
import jp.cyvonex.adapter.LiveListPersonalAdapter;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.entity.LiveEntity;
import jp.cyvonex.helper.LiveViewHelper;
import jp.cyvonex.helper.PersonalLiveHepler;
import jp.cyvonex.helper.SettingRankHelper;
import jp.cyvonex.live.LiveObservableScrollView;

/**
 * Implements the callbacks of the live-data helper, the personal-info helper, the rank dialog and
 * the NodePlayer event delegate, so each of them reports back to this instance.
 */
public class LiveFragment extends Fragment implements
        LiveViewHelper.AsyncWebSocketCallback,
        PersonalLiveHepler.PersonalLiveHeplerCallback, SettingRankHelper.SettingRankCallback,NodePlayerDelegate
{
    /**
     * True while the list layout has a zero top margin and covers the course image. Only the
     * screen button toggles it.
     */
    private boolean isFullSceen = false;
    /**
     * Follows the radio button icon. The radio click listener sets it, and onStop clears it.
     */
    private boolean isRadioOn = false;
    private ImageButton radiobutton;
    private ImageButton settingbutton;

    /**
     * Holds 699 until the global layout listener stores the image's measured height. It is the
     * list layout's top margin in portrait and when full screen is left.
     */
    private int courseImageHeight = 699;
    private HorizontalScrollView hScroll;
    private LiveListNameAdapter nAdapter;
    private LiveListPersonalAdapter pAdapter;
    private LiveListDataAdapter dAdapter;
    private PersonalLiveHepler pTask;
    /**
     * Comma-separated class names from the helper through setClassList. While it is null or empty,
     * the class dialog offers only "ALL".
     */
    private String classList;
    /**
     * Time in ms of the last tap on the name list that counted as a single tap. A later tap is
     * compared against it to detect a double tap.
     */
    private long mLastClickTime;
    /**
     * Set by a double tap so that the delayed single-tap runnable does not open the personal
     * dialog.
     */
    private boolean tapFlag = false;
    /**
     * The helper feeding the lists. dispChange replaces it, and postExecute replaces it again when
     * the helper ends with -1.
     */
    private LiveViewHelper mTask;
    private LiveListDataAdapter adapter;
    /**
     * Copy of the latest list from setLiveList. It stays null until the first callback, and the
     * car-number dialog sorts it in place.
     */
    private ArrayList<LiveEntity> livelist;

    private CircuitEntity circuit = new CircuitEntity();

    /**
     * Read from the arguments. When it is false, onStart returns before any button is wired or any
     * data is requested.
     */
    boolean gpsFlag;
    /**
     * Filter values whose format depends on filterType: "ALL" or one class name for CLASS,
     * comma-separated padded car numbers for CARNO, and "min,max" for RANK.
     */
    StringBuilder listArray = new StringBuilder();
    String filterType = "";
    private ArrayAdapter<String> mAdapter;
    /**
     * Column set passed to both adapters and the helper. The column dialog maps its items small,
     * medium and all to "1", "2" and "0".
     */
    String columnType = "0";

    private MediaPlayer mMediaPlayer;
    private String path;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;

    /**
     * The first instance is always filtered as CLASS/ALL. No "columntype" is put here, so onCreate
     * falls back to "0". The printed lines only log the GPS flag.
     */
    public static LiveFragment newInstance(CircuitEntity circuit, boolean gpsFlag) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putSerializable("circuit", circuit);
        args.putBoolean("gpsflag", gpsFlag);
        if (gpsFlag)
            System.out.println("PUT GPS FLAG OK");
        else
            System.out.println("PUT GPS FLAG NG");

        args.putString("filtertype", "CLASS");
        args.putString("listarray", "ALL");

        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Created in onCreate only when the circuit has a non-empty radio URL, otherwise it stays
     * null. onStop and onDestroy check for null.
     */
    NodePlayer np;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout. Every view is looked up through the activity later, in
        // onActivityCreated, onStart and dispChange.
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must contain a non-null "circuit", because getRadio is called on it
        // straight away.
        Bundle bundle = this.getArguments();
        // Adapter用データ取得
        circuit = (CircuitEntity)bundle.getSerializable("circuit");
        // radio処理
        String url = circuit.getRadio();
        // The player exists under the same condition that onStart uses to show and enable the
        // radio button, so np is non-null whenever that button can be tapped.
        if (url != null && url.length() > 0) {
            np =  new NodePlayer(getActivity());
            NodePlayerView npv = (NodePlayerView)getActivity().findViewById(R.id.live_player_view);
            npv.setRenderType(NodePlayerView.RenderType.SURFACEVIEW);
            npv.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit);
            //Attach to view, the view can be SurfaceView or TextureView
            np.setPlayerView(npv);
            //Set the event callback, where we can handle events.
            np.setNodePlayerDelegate(this);
            //Set buffer time in MS.
            np.setBufferTime(1000);
            //Set buffer cache time in MS, if bufferCache time is exceed, player will drop frames.
            np.setMaxBufferTime(3000);
            // Only sets the source. Playback starts when the radio button calls np.start.
            np.setInputUrl(url);
        }
        // 位置情報サービス利用可否情報
        gpsFlag = bundle.getBoolean("gpsflag");
        if (gpsFlag)
            System.out.println("GET GPS FLAG OK");
        else
            System.out.println("GET GPS FLAG NG");

        // Preference用データ取得
        String filterPref = bundle.getString("filtertype");
        // A missing or empty filter type falls back to CLASS.
        if (filterPref == null || filterPref.length() == 0) {
            filterType = "CLASS";
        } else {
            filterType = filterPref;
        }
        // Bundles from execFilter and settingClassDisp carry the current column type, so a filter
        // change keeps the column choice.
        columnType = bundle.getString("columntype");
        if (columnType == null || columnType.length() == 0) {
            columnType = "0";
        }
        listArray = new StringBuilder();
        String llist = bundle.getString("listarray");
        // A missing or empty value becomes "ALL". An empty car selection from the car-number
        // dialog therefore reaches here as "ALL" while the filter type stays CARNO.
        if (llist == null || llist.length() == 0) {
            listArray.append("ALL");
        } else {
            listArray.append(bundle.getString("listarray"));
        }
        // フラグメントを再生成する際のレイアウト破壊を防ぐ
        setRetainInstance(true);
    }

    /**
     * Sets up the course image and the list layout margins, and links the scrolling of the header,
     * name list and data list. It also wires the full-screen toggle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hScroll = (HorizontalScrollView) getActivity().findViewById(R.id.horizontalScrollView);

        final ImageButton screenbutton = (ImageButton) getActivity().findViewById(R.id.screenButton);
        final ImageView courseimage = (ImageView) getActivity().findViewById(R.id.courseImage);
        // getCircuitImage picks the drawable from the circuit id. An id it does not know gets the
        // dummy image.
        courseimage.setImageBitmap(getCircuitImage(circuit.getCircuitid()));

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Keeps the image no wider than the screen width in pixels.
        courseimage.setMaxWidth(size.x);

        // Posted so that the scroll to the left edge runs after the pending layout pass.
        hScroll.post(new Runnable() {
            public void run() {
                hScroll.scrollTo(0, 0);
            }
        });

        // Runs after the image has been measured, reads its height and then removes itself, so it
        // fires only once.
        ViewTreeObserver courseTree = courseimage.getViewTreeObserver();
        courseTree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //height is ready
                courseImageHeight = courseimage.getHeight();
                Configuration config = getResources().getConfiguration();
                RelativeLayout layout = (RelativeLayout) getActivity().findViewById(R.id.live_list_layout);
                // In landscape the list layout gets a zero top margin and covers the image, and
                // the screen button is hidden. In portrait the top margin is the image height, so
                // with a 699 px image the list starts 699 px down.
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    RelativeLayout.LayoutParams Images = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    Images.setMargins(0, 0, 0, 0);
                    layout.setLayoutParams(Images);
                    layout.requestLayout();
                    screenbutton.setVisibility(View.GONE);
                } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    RelativeLayout.LayoutParams Images = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    Images.setMargins(0, courseImageHeight, 0, 0);
                    layout.setLayoutParams(Images);
                    layout.requestLayout();
                    screenbutton.setEnabled(true);
                    screenbutton.setVisibility(View.VISIBLE);
                }
                // Removing the listener keeps later layout passes from overwriting the margin that
                // the screen button sets.
                courseimage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

        LiveObservableScrollView titleScroll = (LiveObservableScrollView) getActivity().findViewById(R.id.live_list_scroll);

        // Moves the title row opposite to the horizontal scroll. At x = 120 the title is placed at
        // -120, so the column headers stay over their columns.
        titleScroll.setOnScrollViewListener(new LiveObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.live_title_layout);
                layout.setX(x * (-1.0F));
            }
        });

        ListView dataList = (ListView) getActivity().findViewById(R.id.livedataview);

        // The data list drives the name list on every scroll change, so the name rows follow the
        // data rows.
        dataList.setOnScrollListener(new AbsListView.OnScrollListener() {

            // ListViewの表示が変わるごとに呼ばれる
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                ListView lView = (ListView) getActivity().findViewById(R.id.livenameview);
                // setSelection aligns whole rows only, so the name list can lag by part of a row
                // until scrolling stops.
                lView.setSelection(firstVisibleItem);
            }

            // ListViewのスクロールが止まるたびに呼ばれる
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // 下の値はUI Threadで実行されてるから操作しても問題無い
                int first;
                ListView nView;
                // When scrolling stops, both lists jump to the same first visible row, which lines
                // them up exactly.
                if (scrollState == SCROLL_STATE_IDLE) {
                    first = view.getFirstVisiblePosition();
                    nView = (ListView) getActivity().findViewById(R.id.livenameview);
                    nView.setSelection(first);
                    view.setSelection(first);
                }

            }
        });

        ListView nameList = (ListView) getActivity().findViewById(R.id.livenameview);

        // The name list syncs the data list only when it stops. Its onScroll is empty, so dragging
        // the names moves the data only afterwards.
        nameList.setOnScrollListener(new AbsListView.OnScrollListener() {

            // ListViewの表示が変わるごとに呼ばれる
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            // ListViewのスクロールが止まるたびに呼ばれる
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // 下の値はUI Threadで実行されてるから操作しても問題無い
                int first;
                ListView dView;
                if (scrollState == SCROLL_STATE_IDLE) {
                    first = view.getFirstVisiblePosition();
                    dView = (ListView) getActivity().findViewById(R.id.livedataview);
                    dView.setSelection(first);
                    view.setSelection(first);
                }

            }
        });

        // Toggles between the list below the image and the list covering it, and swaps the button
        // icon to match.
        screenbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout layout = (RelativeLayout) getActivity().findViewById(R.id.live_list_layout);
                ImageButton sButton = (ImageButton) getActivity().findViewById(R.id.screenButton);
                // Leaving full screen puts back the top margin of courseImageHeight. Entering full
                // screen sets the margin to 0.
                if (isFullSceen) {
                    isFullSceen = false;
                    RelativeLayout.LayoutParams fullImages = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    fullImages.setMargins(0, courseImageHeight, 0, 0);
                    layout.setLayoutParams(fullImages);
                    layout.requestLayout();
                    sButton.setImageResource(R.drawable.fullscreen);
                } else {
                    isFullSceen = true;
                    RelativeLayout.LayoutParams smallImages = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    smallImages.setMargins(0, 0, 0, 0);
                    layout.setLayoutParams(smallImages);
                    layout.requestLayout();
                    sButton.setImageResource(R.drawable.standerdscreen);
                }
            }
        });

    }

    /**
     * Wires the radio, filter and column buttons and starts the data display, but only when
     * gpsFlag is true.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!gpsFlag)
            return;

        // ラジオ切替用処理
        radiobutton = (ImageButton) getActivity().findViewById(R.id.radioButton);
        // np is non-null here, because the button is hidden and disabled in exactly the case where
        // onCreate skipped creating the player.
        radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRadioOn) {
                    np.stop();
                    radiobutton.setImageResource(R.drawable.radio_off);
                    isRadioOn = false;
                } else {
                    np.start();
                    radiobutton.setImageResource(R.drawable.radio_on);
                    isRadioOn = true;
                }
            }
        });
        // The button is made invisible rather than gone, so the toolbar layout keeps its space.
        if (circuit.getRadio() == null || circuit.getRadio().length() == 0) {
            radiobutton.setEnabled(false);
            radiobutton.setVisibility(View.INVISIBLE);
        } else {
            radiobutton.setEnabled(true);
            radiobutton.setVisibility(View.VISIBLE);
        }

        // 表示更新
        dispChange();

        // 絞り込み
        ((ImageButton) getActivity().findViewById(R.id.settingButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingFilterDisp();
            }
        });
        // 表示項目
        ((ImageButton) getActivity().findViewById(R.id.columnButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingColumnDisp();
            }
        });
    }

    /**
     * Changing columns keeps this fragment and reruns dispChange. The current filter stays, and
     * both lists get new adapters for the new column type.
     */
    private void settingColumnDisp() {
        final String[] arrays = {"表示項目　小", "表示項目　中", "表示項目　全て"};
        new AlertDialog.Builder(getActivity(), R.style.CustomTheme2)
                .setTitle("表示項目指定")
                .setPositiveButton("閉じる", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setItems(arrays, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 gives "1", item 1 gives "2" and item 2 gives "0". Any other index
                        // changes nothing.
                        if (which == 0) {
                            columnType = "1";
                            dispChange();
                        } else if (which == 1) {
                            columnType = "2";
                            dispChange();
                        } else if (which == 2) {
                            columnType = "0";
                            dispChange();
                        }
                    }
                })
                .show();
    }
    /**
     * Opens the class, car-number or rank filter dialog, depending on the chosen item's index.
     */
    private void settingFilterDisp() {
        final String[] arrays = {"クラスで絞り込み", "車番で絞り込み", "順位で絞り込み"};
        new AlertDialog.Builder(getActivity(), R.style.CustomTheme2)
                .setTitle("絞り込み指定")
                .setPositiveButton("閉じる", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setItems(arrays, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            settingClassDisp();
                        } else if (which == 1) {
                            settingDriverDisp();
                        } else if (which == 2) {
                            settingrankDisp();
                        }
                    }
                })
                .show();
    }


    /**
     * The choices always start with "ALL". For example, a classList of "A,B" gives the items ALL,
     * A and B.
     */
    private void settingClassDisp() {
        final String[] groupStringClassList;
        if (classList == null || classList.length() == 0) {
            groupStringClassList = "ALL".split(",");
        } else {
            groupStringClassList = ("ALL" + "," + classList).split(",");
        }
        new AlertDialog.Builder(getActivity(), R.style.CustomTheme2)
                .setTitle("クラスで絞り込み")
                .setItems(groupStringClassList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking an item sets the filter to that single class and replaces this
                        // fragment with a new one built from the same kind of bundle that
                        // execFilter builds.
                        listArray = new StringBuilder();
                        listArray.append(groupStringClassList[which]);
                        dialog.cancel();

                        Bundle filterBundle = new Bundle();
                        filterBundle.putString("filtertype", "CLASS");
                        filterBundle.putString("listarray", listArray.toString());
                        filterBundle.putSerializable("circuit", circuit);
                        filterBundle.putBoolean("gpsflag", gpsFlag);
                        filterBundle.putString("columntype", columnType);

                        LiveFragment newlive = new LiveFragment();
                        newlive.setArguments(filterBundle);

                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.replace(R.id.container, newlive);
                        fragmentTransaction.commit();
                    }
                })
                .setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Lists every car in the latest live list sorted by car number and pre-checks the cars in the
     * current filter. When no list has arrived yet, it shows an empty list.
     */
    private void settingDriverDisp() {
        int listSize = 0;
        if (this.livelist != null && this.livelist.size() > 0) {
            listSize = this.livelist.size();
        }
        // items and checkedItems are sized to the list, so index i in both refers to the same car.
        final String[] items = new String[listSize];
        final boolean[] checkedItems = new boolean[listSize];
        // With a class filter such as "ALL", no car number matches, so no car starts checked.
        String[] arrayList = listArray.toString().split(",");
        // Sets the static sort key on LiveEntity before sorting. Because the field is static, the
        // key stays set for any later LiveEntity sort.
        LiveEntity.method = LiveEntity.SortMethod.SORT_CARNO;
        if (this.livelist != null && this.livelist.size() > 0) {
            Collections.sort(this.livelist);
            int count = 0;
            for (LiveEntity entity : livelist) {
                // The number is right-aligned to three characters. Car "7" with driver D gives "
                // 7  D", from which the confirm handler takes "  7".
                items[count] = String.format("%3s", entity.getCarno()) + "  " + entity.getDriver();
                boolean flag = false;
                for (String array : arrayList) {
                    // Both sides are trimmed, so a padded number from the label matches the same
                    // number in the entity.
                    if (array.trim().equals(entity.getCarno().trim())) {
                        flag = true;
                        break;
                    }
                }
                checkedItems[count] = flag;
                count++;
            }
        }
        new AlertDialog.Builder(getActivity(), R.style.CustomTheme2)
                .setTitle("車番で絞り込み")
                .setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Records each toggle so that the confirm handler sees the final
                        // selection.
                        checkedItems[which] = isChecked;
                    }
                })
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilds the filter from the checked rows only. Cars "  7" and " 12"
                        // give "  7, 12". With nothing checked, an empty string is sent.
                        listArray = new StringBuilder();
                        for (int i = 0; i < items.length; i++) {
                            if (checkedItems[i]) {
                                if (listArray.length() > 0) {
                                    listArray.append(",");
                                }
                                // Takes the padded car number back out of the label built with
                                // %3s. Its leading spaces are kept here and removed by trim() when
                                // compared above.
                                listArray.append(items[i].substring(0, 3));
                                System.out.println(String.format("%s - select", items[i]));
                            } else {
                                System.out.println(String.format("%s - not select", items[i]));
                            }
                        }
                        dialog.cancel();
                        execFilter("CARNO", listArray.toString());
                    }
                })
                .setNeutralButton("全車表示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        listArray = new StringBuilder();
                        execFilter("CLASS", "ALL");
                    }
                })
                .setNegativeButton("閉じる", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
    /**
     * Passes the dialog the current list size as the rank range, or 10 when no list has arrived.
     * It also passes the current filter text.
     */
    private void settingrankDisp() {
        // フィルタを選択したときに値を取得
        int listSize = 10;
        if (this.livelist != null) {
            listSize = this.livelist.size();
        }
        Bundle filterBundle = new Bundle();
        filterBundle.putInt("ranksize", listSize);
        filterBundle.putString("rankArray", listArray.toString());
        SettingRankFragment fragment = new SettingRankFragment();
        // The dialog is this fragment's child and hands its result to onActivityResult itself.
        fragment.setArguments(filterBundle);
        fragment.show(getChildFragmentManager(), "settingRankDialog");
    }
    /**
     * Code 201 resets to CLASS/ALL. Code 200 reads the "rank" extra as "min,max" and applies it:
     * "3,8" becomes a RANK filter of "3,8". "0,0", a reversed pair or anything without exactly two
     * parts is ignored. resultCode is not checked.
     */
    @Override
    public void onActivityResult(int requestCode ,int resultCode ,Intent data)
    {
        // Cleared only where a filter is applied, so an ignored range keeps the current filter text.
        if (requestCode == 201) {
            listArray = new StringBuilder();
            execFilter("CLASS", "ALL");
        } else if (requestCode == 200) {
            // For code 200, data must be non-null. Each part must parse as an int, or parseInt
            // throws.
            String ranks = data.getStringExtra("rank");
            String[] ranklist = ranks.split(",");
            if (ranklist.length != 2) {
                return;
            }
            int minrank = Integer.parseInt(ranklist[0]);
            int maxrank = Integer.parseInt(ranklist[1]);
            if (minrank == 0 && maxrank == 0) {
                return;
            }
            if (minrank > maxrank) {
                return;
            }
            listArray = new StringBuilder();
            listArray.append(ranks);
            execFilter("RANK", ranks);
        }
        System.out.println("RESULT RANK ARRAY = " + listArray.toString());
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces this fragment with a new one for the given filter. The circuit, GPS flag and column
     * type are carried over, so the new instance shows the same circuit and columns.
     */
    private void execFilter(String type, String arrays) {
        Bundle filterBundle = new Bundle();
        filterBundle.putString("filtertype", type);
        filterBundle.putString("listarray", arrays);
        filterBundle.putSerializable("circuit", circuit);
        filterBundle.putBoolean("gpsflag", gpsFlag);
        filterBundle.putString("columntype", columnType);

        LiveFragment newlive = new LiveFragment();
        newlive.setArguments(filterBundle);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.container, newlive);
        fragmentTransaction.commit();

    }
    /**
     * Restarts the display. It stops the current helper, gives both lists empty adapters and
     * starts a new helper with the current circuit, columns and filter.
     */
    private void dispChange() {
        // リスト更新が来る前にキャンセル
        if (mTask != null) {
            // Both calls are needed before the helper is replaced, so that the old helper stops
            // updating adapters that are no longer shown.
            mTask.onCancelled();
            mTask.cancel(false);
            // The new helper starts with no markers, so the old helper's markers leave the course.
            mTask.carRemoveAll();
        }
        // 前の表示を一旦クリアする。
        ListView dataList = (ListView) getActivity().findViewById(R.id.livedataview);
        // New adapters empty the lists at once. The helper receives these same instances and fills
        // them as data arrives.
        dataList.setAdapter(dAdapter = new LiveListDataAdapter(
                getContext(), columnType, circuit.getSector(), circuit.getSpeed()));

        // 車名のアダプター設定
        ListView nameList = (ListView) getActivity().findViewById(R.id.livenameview);
        nameList.setAdapter(nAdapter = new LiveListNameAdapter(
                getContext(), columnType));

        // The filter is passed as a type string and a comma-separated value string, so the helper
        // must parse the same formats that this fragment builds.
        mTask = new LiveViewHelper(
                getContext(), getActivity(), circuit, columnType, filterType, listArray.toString(), nAdapter, dAdapter, this);
        mTask.execute("");

        // 車名部分をタップしたときの処理
        nameList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("STS " + System.currentTimeMillis());
                // Cleared on every tap, so only a double tap that follows a pending single tap can
                // stop that tap's delayed dialog.
                tapFlag = false;
                ListView listV = (ListView) parent;
                LiveEntity data = (LiveEntity) listV.getItemAtPosition(position);
                final String carno = data.getCarno();
                final String driver = data.getDriver();
                final String team = data.getTeam();
                long clicked = System.currentTimeMillis();
                // With a 300 ms timeout, taps at 1000 and 1200 ms are 200 ms apart, which is
                // within 350, so the second tap counts as a double tap. The runnable at 1600 ms
                // then sees tapFlag and does nothing.
                if (clicked - mLastClickTime <= ViewConfiguration.getDoubleTapTimeout() + 50) {
                    // ダブルタップ時は車両を選択する
                    tapFlag = true;
                    mTask.carSelect(carno);
                    return;
                } else {
                    // Only single taps update the stamp, so the tap after a double tap is still
                    // measured from the first tap of the pair.
                    mLastClickTime = clicked;
                    Handler tHandler = new Handler();
                    tHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!tapFlag) {
                                personalDisp(carno, driver, team);
                            }
                        }

                    }, ViewConfiguration.getDoubleTapTimeout() + 300);
                }
                System.out.println("END " + System.currentTimeMillis());
            }
        });
    }
    /**
     * Stops live updates and the radio when the screen leaves view. The icon resets to off, so the
     * user must tap again to resume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mTask != null) {
            mTask.onCancelled();
            mTask.cancel(false);
        }
        if (np != null) {
            if (radiobutton != null) {
                radiobutton.setImageResource(R.drawable.radio_off);
            }
            isRadioOn = false;
            np.stop();
        }
    }
    /**
     * Releases the player's native resources once the fragment itself is destroyed, not on every
     * stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (np != null) {
            np.stop();
            np.release();
        }
    }

    /**
     * Stores the class names that the class filter dialog offers.
     */
    @Override
    public void setClassList(String classList) {
        this.classList = classList;
    }

    @Override
    public void setLiveList(ArrayList<LiveEntity> list) {
        // A copy: the helper sorts its own list on the socket thread while the car-number dialog
        // sorts this one.
        this.livelist = new ArrayList<LiveEntity>(list);
    }

    /**
     * A result of -1 starts a new helper with the same settings and the same adapters, so rows
     * already shown stay while updates resume. Any other result starts nothing.
     */
    @Override
    public void postExecute(Long result) {
        if (result == -1) {
            mTask = new LiveViewHelper(
                    getContext(), getActivity(), circuit, columnType, filterType, listArray.toString(), nAdapter, dAdapter, this);
            mTask.execute("");
        }
    }

    /**
     * Opens the car's details as a child dialog of this fragment, keyed by car number, driver,
     * team and circuit.
     */
    private void personalDisp(String carno, String driver, String team) {
        // 別フラグメントを呼び出して情報を表示する。
        Bundle args = new Bundle();
        args.putSerializable("carno", carno);
        args.putSerializable("driver", driver);
        args.putSerializable("team", team);
        args.putSerializable("circuit", circuit);

        LivePersonalFragment fragment = new LivePersonalFragment();
        fragment.setArguments(args);
        fragment.show(getChildFragmentManager(), "personalDialog");
    }


    /**
     * Plays the circuit's radio URL through a MediaPlayer after releasing any previous one and
     * resetting the video size state. Every exception is logged rather than thrown.
     */
    private void playVideo() {

        // Create a new media player and set the listeners
        releaseMediaPlayer();
        doCleanUp();
        try {
            path = circuit.getRadio();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();

            // Start video when the MedioaPlayer is ready.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    mMediaPlayer.start();
                    radiobutton.setImageResource(R.drawable.radio_on);
                    isRadioOn = true;
                }
            });
        } catch (Exception e) {
            Log.e("MediaPlay", "error: " + e.getMessage(), e);
        }
    }

    /**
     * mMediaPlayer must be non-null here.
     */
    private void stopVideo() {
        mMediaPlayer.stop();
    }

    //Always remember to release the media player when you are don't need it anymore.
    private void releaseMediaPlayer() {

        // Nulling the field after release makes a second call do nothing.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    /**
     * circuitId must be non-null, since equals is called on it. Each known id has its own
     * drawable; "neo", for instance, uses motegi_north_course. Any other id falls back to the
     * dummy drawable.
     */
    private Bitmap getCircuitImage(String circuitId) {
        if (circuitId.equals("fsw")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.fsw_course);
        } else if (circuitId.equals("sugo")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.sugo_course);
        } else if (circuitId.equals("suzuka")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.suzuka_course);
        } else if (circuitId.equals("motegi")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.motegi_course);
        } else if (circuitId.equals("mizunami")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.mizunami_course);
        } else if (circuitId.equals("okayama")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.okayama_course);
        } else if (circuitId.equals("tochigi")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.tochigi_course);
        } else if (circuitId.equals("mihama")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.mihama_course);
        } else if (circuitId.equals("neo")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.motegi_north_course);
        } else if (circuitId.equals("apg")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.apg_course);
        } else if (circuitId.equals("suzuka_south")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.suzuka_south_course);
        }else if (circuitId.equals("sugowest")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.sugowest_course);
        }else if (circuitId.equals("mobara")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.mobara_course);
        }else if (circuitId.equals("ntc")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.ntc_course);
        } else {
            return BitmapFactory.decodeResource(getResources(), R.drawable.dummy);
        }
    }

    /**
     * Logs every player event and stops playback on events 1002, 1003 and 1005. isRadioOn and the
     * button icon are not changed here, so the next tap still calls stop.
     */
    @Override
    public void onEventCallback(NodePlayer player, int event, String msg) {
        Log.i("NodeMedia.NodePlayer", "onEventCallback:" + event + " msg:" + msg);
        // これらのイベントを受けたら再生を止める
        switch (event) {
            case 1002:
            case 1003:
            case 1005:
                np.stop();
                break;
        }
    }
}
