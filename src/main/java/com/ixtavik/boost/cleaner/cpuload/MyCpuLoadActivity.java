/*
 * Shows a live list of running processes with their CPU and memory use and an overall CPU figure,
 * refreshing every five seconds. initUi fills processInfos on a worker thread and sends
 * LOAD_OVER_ONE to the handler, which hides the spinner and posts refreshRunnable at once. Each
 * run of refreshRunnable reloads on another thread, merges into processInfos and sends LOAD_OVER
 * with the rate text, and that case posts the next run 5000 ms later. processInfos is written by
 * worker threads and read by MyAdapter on the main thread, while back presses and onDestroy remove
 * any pending run.
 */
package com.ixtavik.boost.cleaner.cpuload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.view.ProgressBarCircularIndeterminate;
import com.ixtavik.boost.cleaner.cpuload.entity.RealTimeProcessInfo;
import com.ixtavik.boost.cleaner.cpuload.utils.ProcessInfoProvider;
import com.ixtavik.boost.cleaner.cpuload.utils.ToobarUtils;
import com.ixtavik.boost.cleaner.cpuload.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCpuLoadActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_lrtpit_persent)
    public TextView mTvLrtpitPersent;
    @BindView(R.id.rlv_cpu)
    public RecyclerView mRlvCpul;
    @BindView(R.id.pbi_cpuload)
    public ProgressBarCircularIndeterminate mPbi;
    public MyAdapter adapter;
    /**
     * Shared list shown by MyAdapter; the first load replaces it wholesale, later loads update its
     * entries in place by package name and re-sort it.
     */
    public List<RealTimeProcessInfo> processInfos=new ArrayList<>();
    /**
     * Message codes for handleMessage: LOAD_OVER follows each refresh and carries the CPU text in
     * obj, LOAD_OVER_ONE follows the first load and carries nothing.
     */
    public final int LOAD_OVER=10;
    public final int LOAD_OVER_ONE=11;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cpu_load);
        // Binding must follow setContentView so the annotated views exist before initUi uses them.
        ButterKnife.bind(this);
        initUi();
    }
    private void initUi() {
        ToobarUtils.setToobar(getResources().getString(R.string.cpuloadtitle),mToolbar,this);
        mRlvCpul.setItemAnimator(new DefaultItemAnimator());
        mRlvCpul.setLayoutManager(new LinearLayoutManager(this));
        adapter=new MyAdapter();
        mRlvCpul.setAdapter(adapter);
        // Fixed text shown until the first refresh delivers a measured rate.
        mTvLrtpitPersent.setText("39%");
        // The first load runs off the main thread; its result reaches the screen only through the
        // LOAD_OVER_ONE message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                processInfos= ProcessInfoProvider.getCpuListData();
                handler.sendEmptyMessage(LOAD_OVER_ONE);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only a refresh still waiting in the queue; a worker thread already started can
        // still send LOAD_OVER, which the handler's lifecycle check drops.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onBackPressed() {
        // Stops the five-second cycle before the screen closes.
        handler.removeCallbacks(refreshRunnable);
        super.onBackPressed();
    }

    // Reloads the process list on a worker thread and merges it into the shown list
    public Runnable refreshRunnable=new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An empty list, as after a first load that found nothing, is replaced
                    // outright instead of merged.
                    if(processInfos.size()<=0){
                        processInfos=ProcessInfoProvider.getCpuListData();
                    }else {
                        List<RealTimeProcessInfo> temporaryData=new ArrayList<>();
                        temporaryData=ProcessInfoProvider.getCpuListData();
                        // Each fresh entry overwrites the fields of the first shown entry with the
                        // same package name, so row objects keep their identity; fresh packages
                        // not already shown are not added, and shown ones missing from the fresh
                        // list stay as they were.
                        for (int i = 0; i <temporaryData.size() ; i++) {
                            for (int j = 0; j < processInfos.size(); j++) {
                                if(temporaryData.get(i).packageName.equals(processInfos.get(j).packageName)){
                                    processInfos.get(j).appName=temporaryData.get(i).appName;
                                    processInfos.get(j).packageName=temporaryData.get(i).packageName;
                                    processInfos.get(j).icon=temporaryData.get(i).icon;
                                    processInfos.get(j).memorySize=temporaryData.get(i).memorySize;
                                    processInfos.get(j).cpuPercent=temporaryData.get(i).cpuPercent;
                                    processInfos.get(j).cpuPercents=temporaryData.get(i).cpuPercents;
                                    processInfos.get(j).isSys=temporaryData.get(i).isSys;
                                    break;
                                }
                            }
                        }
                        // A RealTimeProcessInfo instance serves as the comparator, so its compare
                        // method decides the row order after the merge.
                        Collections.sort(processInfos,new RealTimeProcessInfo());
                    }
                    String desc;
                    // The rate text is parsed as a fraction, scaled to a percent and cut at the
                    // dot; for example 0.3912 becomes 39.12, and the text before the dot gives
                    // "39%".
                    double value = Double.valueOf(ProcessInfoProvider.getCPURateDesc());
                    desc= value * 100 + "";
                    if(desc.contains(".0")||desc.contains(".")){
                       desc=desc.split("\\.")[0]+"%";
                   }else {
                       String.format(desc,"#.00");
                       desc=desc+"%";
                   }
                    // The text travels in obj so the TextView is updated on the main thread, where
                    // the handler was created.
                    Message message=new Message();
                    message.obj=desc;
                    message.what=LOAD_OVER;
                    handler.sendMessage(message);
                }
            }).start();
        }
    };
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A load that ends after the screen is destroyed shows nothing and posts no refresh.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            switch (msg.what){
                case LOAD_OVER:
                    mTvLrtpitPersent.setText((String)msg.obj);
                    adapter.notifyDataSetChanged();
                    // The next refresh is scheduled only after the previous one has reported, so a
                    // single chain of refreshes runs at a time.
                    handler.postDelayed(refreshRunnable,5000);
                    break;
                case LOAD_OVER_ONE:
                    mPbi.setVisibility(View.GONE);
                    mTvLrtpitPersent.setText("39%");
                    adapter.notifyDataSetChanged();
                    // Starts the refresh cycle at once; since the list is already filled, that
                    // first refresh merges into it.
                    handler.postDelayed(refreshRunnable,0);
                    break;
            }
        }
    };
    public  class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(MyCpuLoadActivity.this).inflate(R.layout.item_real_time, parent, false);
            return new MyViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof MyViewHolder){
              // Rows index processInfos directly, so positions and the item count follow whatever
              // list the field holds at bind time.
              final RealTimeProcessInfo realTimeProcessInfo=processInfos.get(position);
              MyViewHolder viewHolder=(MyViewHolder)holder;
                // An entry named "system" in any letter case gets the default icon, the inactive
                // button look and its cpuPercent alone as detail text.
                if(realTimeProcessInfo.appName.toLowerCase().equals("system")){
                    viewHolder.mIvIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_default_launcher));
                    viewHolder.mTvNmae.setText(realTimeProcessInfo.appName);
                    viewHolder.mTvStop.setBackgroundResource(R.drawable.wifi_button_un);
                    viewHolder.mShowPresentAndMemory.setText(realTimeProcessInfo.cpuPercent);
                }else{
                    if(realTimeProcessInfo.icon!=null){
                        viewHolder.mIvIcon.setImageDrawable(realTimeProcessInfo.icon);
                    }else {
                        viewHolder.mIvIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_default_launcher));
                    }
                    viewHolder.mTvNmae.setText(realTimeProcessInfo.appName);
                    viewHolder.mShowPresentAndMemory.setText("CPU: "+realTimeProcessInfo.cpuPercent+"   "+PhotoClearApplication.getApplication().getResources().getString(R.string.memory)+":"+realTimeProcessInfo.memorySize);
                    viewHolder.mTvStop.setTag(realTimeProcessInfo.packageName);
                    // The button is active only for non-system entries whose numeric cpuPercents
                    // is non-zero; otherwise it is disabled with the inactive look.
                    if(realTimeProcessInfo.isSys){
                        viewHolder.mTvStop.setBackgroundResource(R.drawable.wifi_button_un);
                        viewHolder.mTvStop.setEnabled(false);
                    }else if(realTimeProcessInfo.cpuPercents==0){
                        viewHolder.mTvStop.setEnabled(false);
                        viewHolder.mTvStop.setBackgroundResource(R.drawable.wifi_button_un);
                    }
                    else{
                        viewHolder.mTvStop.setBackgroundResource(R.drawable.wifi_button);
                        viewHolder.mTvStop.setEnabled(true);
                        // The package name is read back from the tag at click time, so a recycled
                        // holder opens the details of the row it currently shows.
                        viewHolder.mTvStop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Switches the button to the inactive look before opening the
                                // app's details screen for that package.
                                view.setBackgroundResource(R.drawable.wifi_button_un);
                                Utils.showInstalledAppDetails(PhotoClearApplication.getApplication(),(String)view.getTag());
                            }
                        });
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            return processInfos.size();
        }
        /**
         * Looks up the row views once per inflated item so binding only sets their contents.
         */
        public  class MyViewHolder extends RecyclerView.ViewHolder{
            public ImageView mIvIcon;
            public TextView mTvNmae,mShowPresentAndMemory,mTvStop;
            public MyViewHolder(View itemView) {
                super(itemView);
                mIvIcon = (ImageView) itemView.findViewById(R.id.iv_irt_icon);
                mTvNmae= (TextView) itemView.findViewById(R.id.tv_irt_name);
                mShowPresentAndMemory= (TextView) itemView.findViewById(R.id.tv_irt_cpu_and_memory);
                mTvStop= (TextView) itemView.findViewById(R.id.tv_irt_stop);
            }
        }
    }
}
