/*
 * Shows a vertical list of places to switch to. When the user confirms one in a dialog, it is
 * pushed into the web view of MyPandoraEntryActivity by calling a JavaScript function, and the
 * activity closes. The intent extra "type" picks the mode: 1 loads hall regions with a GET
 * request, and 2 loads communities with a JSON POST, flattening each project's children into one
 * list. Both loaders append to markBeanList and pass it to the adapter. An item click stores the
 * item in clickMarker and fills the shared dialog, and the dialog's positive button reads
 * clickMarker back.
 */
package com.quavator.yanjinnews.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.quavator.yanjinnews.MyApp;
import com.quavator.yanjinnews.R;
import com.quavator.yanjinnews.adapter.SwitchCityAdapter;
import com.quavator.yanjinnews.bean.BSMarkBean;
import com.quavator.yanjinnews.bean.JFMarkBean;
import com.quavator.yanjinnews.bean.SwitchCityBean;
import com.quavator.yanjinnews.util.NetworkUtil;
import com.quavator.yanjinnews.util.StatusBarFontUtil;
import com.quavator.yanjinnews.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：城市切换
 */
public class MarkActivity extends Activity {



  /**
   * Package-visible because MarkActivity_ViewBinding assigns these three views directly; finishIv
   * is the back control whose clicks reach onViewClicked.
   */
  LinearLayout finishIv;
  TextView titleTv;
  RecyclerView cityRv;

  private CommonDialog updateDialog;

  private int zoom = 8;
  private int jfZoom = 15;
  private Gson gson;
  private SwitchCityAdapter switchCityAdapter;

  /**
   * The item last clicked in the list. It is held between the item click that opens the dialog and
   * the positive click that sends it, and is cast back to the subtype chosen by type.
   */
  private SwitchCityBean clickMarker;
  /**
   * Mode read from the "type" extra, defaulting to 1: 1 lists BSMarkBean regions and 2 lists
   * JFMarkBean communities; any other value sets no title and loads nothing.
   */
  private int type = 1;
  /**
   * Single backing list shared with the adapter and appended to by whichever loader runs.
   */
  private ArrayList<SwitchCityBean> markBeanList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mark);
    ButterKnife.a(this);

    //隐藏自带的标题栏
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
    //状态栏背景及字体颜色设置
    StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);

    // type must be read before the title, the click listener and the loader choice below, since
    // all of them branch on it.
    type = getIntent().getIntExtra("type",1);
    if (type == 1) {
      titleTv.setText("城市切换");
    } else if (type == 2) {
      titleTv.setText("地区切换");
    }
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    cityRv.setLayoutManager(linearLayoutManager);

    switchCityAdapter = new SwitchCityAdapter(this, markBeanList);
    cityRv.setAdapter(switchCityAdapter);

    //item点击监听
    switchCityAdapter.setOnItemClickListener(new SwitchCityAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(SwitchCityBean bean) {
        // The cast holds because type also chose the loader, so in mode 1 the list only ever holds
        // BSMarkBean.DataBean items and in mode 2 only ChildrenBean items.
        if (type == 1) {
          //办事大厅的地址切换
          BSMarkBean.DataBean regionBean = (BSMarkBean.DataBean) bean;
          updateDialog.setTitle(regionBean.getMessage());
          updateDialog.show();

        } else if (type == 2) {
          JFMarkBean.DataBean.ChildrenBean communityBean = (JFMarkBean.DataBean.ChildrenBean) bean;
          updateDialog.setTitle("是否切换到  "+communityBean.getCommunityName());
          // Three lines: project name, community name, then "联系人：" followed by the admin name.
          String message = communityBean.getProjectName()+"\n"+communityBean.getCommunityName()+"\n联系人："+communityBean.getCommunityAdmin();
          updateDialog.setMessage(message);
          // The same dialog instance is reused for every click, so the mobile is set on every
          // click, to null when the item has none.
          if (!TextUtils.isEmpty(communityBean.getCommunityAdminMobile())) {
            updateDialog.setMobile(communityBean.getCommunityAdminMobile());
          } else {
            updateDialog.setMobile(null);
          }
          updateDialog.show();
        }
        // Stored after the dialog is shown; nothing is sent until the positive button reads it.
        clickMarker = bean;
      }
    });

    // Created before the loads start because both response callbacks parse with it.
    gson = new Gson();

    initDialog();

    if (type == 1) {
      addBSMark();
    } else if (type == 2) {
      addJFMark();
    }
  }

  /**
   * Builds the single confirmation dialog that every item click reuses, with 是 and 否 buttons and a
   * title and message that the click handler overwrites.
   */
  private void initDialog(){
    updateDialog = new CommonDialog(this);
    updateDialog.setCancelable(false);
    updateDialog.setTitle("是否切换");
    updateDialog.setPositive("是");
    updateDialog.setNegtive("否");
    updateDialog.setMessage("");
    updateDialog.setSingle(false);

    updateDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
      @Override
      public void onPositiveClick() {
        updateDialog.dismiss();
        // The static context, its web view and clickMarker must all be non-null; otherwise the
        // dialog just closes and the activity stays open.
        if (MyPandoraEntryActivity.context != null) {
          if (MyPandoraEntryActivity.context.getWebView() != null) {
            if (clickMarker != null) {
              JSONObject jsonObject = new JSONObject();
              Intent intent = new Intent();
              try {
                if (type == 1) {
                  //办事大厅地址
                  BSMarkBean.DataBean regionBean = (BSMarkBean.DataBean) clickMarker;
                  jsonObject.put("appInfoId",regionBean.getAppInfoId());
                  intent.putExtra("data",jsonObject.toString());
                  // The JSON text is inlined as the function argument, giving for example
                  // getLocationSwitching({"appInfoId":<id>}).
                  MyPandoraEntryActivity.context.getWebView().evaluateJavascript("getLocationSwitching(" + jsonObject.toString() + ")", null);

                } else if (type == 2) {
                  JFMarkBean.DataBean.ChildrenBean communityBean = (JFMarkBean.DataBean.ChildrenBean) clickMarker;
                  jsonObject.put("projectId",communityBean.getProjectId());
                  jsonObject.put("communityId",communityBean.getCommunityId());
                  jsonObject.put("communityName",communityBean.getCommunityName());
                  jsonObject.put("projectName",communityBean.getProjectName());
                  // Mode 2 sends four keys (projectId, communityId, communityName, projectName) to
                  // getJFLocationSwitching in the same inline form.
                  MyPandoraEntryActivity.context.getWebView().evaluateJavascript("getJFLocationSwitching(" + jsonObject.toString() + ")", null);
                }
                // Reached only if every put succeeded; a JSONException skips finish and leaves the
                // activity open.
                finish();
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        }
      }

      @Override
      public void onNegtiveClick() {
        updateDialog.dismiss();
      }
    });

  }


  /**
   * 添加办事大厅地址
   */
  public void addBSMark() {
    // GET request whose only parameter is appInfoId, taken from the app_info_id string resource
    // and appended to the query string.
    StringRequest markerRequest = new StringRequest(Request.Method.GET,
        "http://api.newsapp.example/activities/appRegionMap/selectAll?appInfoId="+getResources().getString(R.string.app_info_id),
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            try {
              if (response != null && !response.isEmpty()) {
                BSMarkBean bsMarkBean = gson.fromJson(response, BSMarkBean.class);
                List<BSMarkBean.DataBean> list = bsMarkBean.getData();
                if (list != null && list.size() > 0) {
                  // New items are appended to the existing list, and the whole list is then handed
                  // to addData.
                  markBeanList.addAll(list);
                  switchCityAdapter.addData(markBeanList);
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

          }
        },
        new Response.ErrorListener() {
          // Network errors are ignored, so the list simply stays empty.
          @Override
          public void onErrorResponse(VolleyError error) {
          }
        });
    MyApp.getQueue().add(markerRequest);
  }


  /**
   * 添加社区列表
   */
  public void addJFMark() {
    JSONObject body = new JSONObject();
    try {
      // If this put fails, the request is still sent, just without appInfoId.
      body.put("appInfoId",getResources().getString(R.string.app_info_id));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    NetworkUtil.getInstance().postJson("http://api.newsapp.example/activities/app/project/selectAllByAppInfoId", body, new NetworkUtil.RequestResponse() {
      @Override
      public void success(String response) {
        try {
          if (response != null && !response.isEmpty()) {
            JFMarkBean jfMarkBean = gson.fromJson(response, JFMarkBean.class);
            List<JFMarkBean.DataBean> list = jfMarkBean.getData();
            if (list != null && list.size() > 0) {
              // Only children are listed, never the projects themselves; for example, projects
              // with 3 and 0 children give 3 rows.
              for (JFMarkBean.DataBean dataBean : list) {
                List<JFMarkBean.DataBean.ChildrenBean> childrenBeanList = dataBean.getChildren();
                if (childrenBeanList != null && childrenBeanList.size() > 0) {
                  markBeanList.addAll(childrenBeanList);

                }
              }
              // Called once, after every project's children have been merged.
              switchCityAdapter.addData(markBeanList);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void error(String msg) {

      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();

  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Every key, not only back, sets result code 302 with the launching intent before the default
    // key handling runs.
    setResult(302, getIntent());
    return super.onKeyDown(keyCode, event);
  }


  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Wired by MarkActivity_ViewBinding to clicks on finish_iv; it returns result 302 with the
   * launching intent and closes.
   */
  public void onViewClicked(View view) {
    if (view.getId() == R.id.finish_iv) {

      setResult(302, getIntent());
      finish();


    }
  }
}
