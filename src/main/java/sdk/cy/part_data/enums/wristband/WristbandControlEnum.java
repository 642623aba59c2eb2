package sdk.cy.part_data.enums.wristband;

/**
 * Control actions covering music, volume, camera, phone finding, calls, Bluetooth binding and
 * contact sync.
 */
public enum WristbandControlEnum {
    CtrMusicStartPause, //音乐 开始-暂停
    CtrMusicPrevious, //音乐 上一首
    CtrMusicNext, //音乐 下一首
    CtrVolumeAdd, //音乐 音量+
    CtrVolumeCut, //音乐 音量-
    CtrMusicForceStop, //音乐 强制暂停
    CtrFindPhone, //查找手机
    CtrStartCamera, //启动拍摄
    CtrTakePhoto, //拍摄照片
    CtrEndCamera, //结束摄像头
    CtrEndCall, //结束电话
    CtrBindPhoneBT, //绑定手机蓝牙
    CtrSyncContacts, // 同步联系人
}
