/*
 * Singleton that runs a queue of WristbandTaskInfo one task at a time. add or with fill the queue,
 * and startSync registers dataCallback and calls syncNext, which issues the task at syncIndex
 * through CommandAdapter.explainTranslation. The next task starts when a reply matches the current
 * task's command enum, when a WristbandNULL arrives, or on a timeout. Tasks the adapter rejects,
 * or that throw, are skipped at once. Once the index passes the end, free clears everything and
 * the app gets onSuccess. While syncing is true, add, with and startSync all return without
 * effect.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.WristbandNULL;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.dataProcessor.wristband.WristbandTimingDataParser;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDataSyncCallback;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.CommandAdapter;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/**
 * 同步数据助手
 */
public class WristbandDataSyncHelper {

    /*** 任务列表 */
    private List<WristbandTaskInfo> taskList = new ArrayList<>();
    /*** 当前任务 */
    private WristbandTaskInfo currentTask = null;
    /*** 是否正在同步数据中 */
    private boolean syncing = false;
    /*** 当前同步的任务 index */
    private int syncIndex = 0;
    /*** 同步数据回调 */
    private WristbandDataSyncCallback syncCallback;

    /*** 单例对象  */
    private static WristbandDataSyncHelper instance = new WristbandDataSyncHelper();

    private WristbandDataSyncHelper(){
    }

    /**
     * 获取工具类的单例模式
     */
    public static WristbandDataSyncHelper getInstance(){
        return instance;
    }

    /**
     * 添加一个任务到同步助手的容器当中
     */
    public WristbandDataSyncHelper add(WristbandTaskInfo task){
        if(syncing){
            CYLog.log("当前正在同步数据，不响应添加任务，return");
            return instance;
        }
        if(task!=null){
            taskList.add(task);
        }
        return instance;
    }

    /**
     * 释放同步数据的工具类
     */
    public void free(){
        // Ends any sync, clears the task list and drops the callback. syncNext calls this right
        // before onSuccess, so after completion the app callback gets only onSuccess.
        CYLog.logAndSave("同步数据助手 -> 释放资源");
        stopSync();
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
        syncCallback = null;
        //释放掉定时数据的解析的标记
        releaseParser();
    }

    public boolean isSyncing() {
        return syncing;
    }

    /*** 设置同步数据的标记 */
    public void setSyncing(boolean syncing){
        this.syncing = syncing;
    }

    /*** 同步数据 */
    public void startSync(WristbandDataSyncCallback callback){
        //如果当前手環正在同步数据，直接返回，不处理新任务
        if(syncing){
            CYLog.logAndSave("当前正在同步数据，return");
            return;
        }
        //开始同步数据
        syncing = true;
        this.syncCallback = callback;
        // With an empty task list the first syncNext finishes at once, calls free and then
        // onSuccess.
        syncIndex = 0;
        //注册数据回调
        BtManager.getInstance().registerWristbandCallback(dataCallback);
        //开始同步下一个数据
        syncNext();
    }

    /*** 停止同步 */
    public void stopSync(){
        //停止当前的同步状态
        syncing = false;
        //将任务列表给释放掉
        taskList.clear();
        //同步数据的 index 设置为 0
        syncIndex = 0;
    }

    /**
     * 塞入需要同步的任务列表
     */
    public WristbandDataSyncHelper with(List<WristbandTaskInfo> list){
        //如果当前手環正在同步数据，直接返回，不处理新任务
        if(syncing){
            CYLog.log("当前正在同步数据，不响应添加任务，return");
            return instance;
        }
        //清空原来的任务列表
        taskList.clear();
        // Replaces the whole list, unlike add, which appends; a null list leaves the queue empty.
        if(list!=null){
            //添加新的任务到任务列表
            taskList.addAll(list);
        }
        return instance;
    }

    /**
     * 释放手環返回数据的二次分包解析的处理
     */
    private void releaseParser(){
        WristbandTimingDataParser.getInstance().releaseFlag();
    }

    /*** 开始同步下一个数据 */
    protected void syncNext(){
        //先释放数据解析标记
        releaseParser();

        //设置一个可以重新解析的标记
        WristbandTimingDataParser.getInstance().releaseFlag();

        int size = taskList.size();
        int index = syncIndex;
        CYLog.log("syncIndex = " + syncIndex + ", size = " + size + ", index = " + index);
        // Reached after the last task's reply or skip; for example with 3 tasks this happens when
        // syncIndex becomes 3.
        if(index>=size){
            syncIndex = 0;
            syncing = false;
            CYLog.logAndSave("同步完成，结束");
            taskList.clear();
            // The callback is kept in a local because free sets syncCallback to null.
            WristbandDataSyncCallback callback = syncCallback;
            //释放掉资源
            free();
            if(callback!=null){
                callback.onSuccess();
            }
        } else {
            currentTask = taskList.get(index);
            try{
                // A true result means a command was issued and a reply or timeout is awaited. A
                // false result or an exception skips the task by recursing, once for each skipped
                // task.
                boolean result = CommandAdapter.explainTranslation(currentTask);
                if(result){
                    if(syncCallback!=null){
                        syncCallback.onCurrentTask(currentTask);
                    }
                    syncIndex++;
                    // Progress counts issued tasks before their replies arrive; with 4 tasks the
                    // first issued one reports 0.25.
                    float progress = (syncIndex / (size * 1.0f));

                    if(syncCallback!=null){
                        syncCallback.onProgress(progress);
                    }
                }else{
                    //不需要处理当前的任务
                    syncIndex++;
                    syncNext();
                }
            } catch (Exception e){
                e.printStackTrace();
                syncIndex++;
                syncNext();
            }
        }
    }

    /**
     * Replies whose command enum differs from the current task's are ignored, so the sync waits
     * for a match or a timeout.
     */
    WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(WristbandData data) {
            CYLog.logAndSave("同步过程中,接收到数据:" + (data != null ? data.toString() : "null"));
            if(data!=null){
                CYLog.logAndSave("当前同步任务:" + (currentTask != null ? currentTask.toString() : "null"));
                // A malformed reply advances to the next task without onTaskData.
                if(data instanceof WristbandNULL) {
                    CYLog.logAndSave("有响应,但数据格式不对");
                    syncNext();
                } else {
                    if(currentTask!=null && data.getWristbandCommandEnum()==currentTask.getWristbandCommandEnum()){
                        CYLog.logAndSave("当前同步任务接收到了对应的响应数据，继续下一个同步任务");
                        //回调数据给应用层
                        if(syncCallback!=null){
                            syncCallback.onTaskData(false, currentTask, data);
                        }
                        //同步下一个数据
                        syncNext();
                    }
                }
            }
        }

        @Override
        public void onTimeOut(WristbandTimeout timeOut) {
            // Formats the command as two uppercase hex digits after the command enum; the app then
            // gets onTaskData marked as a timeout with null data.
            String message = timeOut.getWristbandCommandEnum() + String.format(Locale.US, "[%02X]", timeOut.getCommand());
            CYLog.logAndSave(message + "指令超时，开始下一个任务");
            //指令超时回调
            if(syncCallback!=null){
                syncCallback.onTaskData(true, currentTask, null);
            }
            syncNext();
        }
    };

}
