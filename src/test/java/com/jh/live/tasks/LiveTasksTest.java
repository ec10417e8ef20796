/*
 * Integration tests for the live and store-entry task classes. Each test creates a task bound to a
 * Rec callback, queues it on the shared JHTaskExecutor, waits until the callback fires and checks
 * the parsed reply. Requests are built from key/value pairs through Gson by req(). A task receives
 * its request either through its constructor or through an anonymous subclass that overrides
 * initRequest and, for some tasks, initRequestUrl. Within a test the calls run one after another,
 * and later calls read what earlier ones wrote, such as the id of a new application or comment, so
 * their order matters.
 */
package com.jh.live.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.login.ILoginService;
import com.jh.live.storeenter.dto.entity.ReqResultBase;
import com.jh.live.storeenter.dto.req.*;
import com.jh.live.storeenter.task.*;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.ReqCameraDatas;
import com.jh.live.tasks.dtos.ResultGetCameraDatas;
import com.jh.live.tasks.dtos.requests.*;
import com.jh.live.tasks.dtos.results.*;
import com.jh.live.utils.HttpUtils;
import com.pelmedor.commonlib.R;
import com.solberia.APP123.TestSupport;
import com.solberia.stub.WebStub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live tasks, a group per test, run by the task runner against the web-service stand-in. */
@SuppressWarnings({"rawtypes", "unchecked"})
@RunWith(RobolectricTestRunner.class)
public class LiveTasksTest {
    static final String APP = "6f1c2b3a-4d5e-4f60-8a7b-9c0d1e2f3a4b", ZERO = "00000000-0000-0000-0000-000000000000";
    // The device MAC that every recording request sends, together with channel "1".
    static final String MAC = "00:11:22:33:44:55";
    // The Robolectric application context, handed to every task as it is built.
    final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        WebStub.start();
    }

    // Callback that records a task's outcome. success stores the parsed reply in obj; fail stores
    // the message and whether it was a no-network failure. Both set done last, and done is the
    // flag that run() waits on.
    static class Rec implements ICallBack {
        Object obj;
        String err;
        boolean noNet, done;

        public void success(Object o) { obj = o; done = true; }

        public void fail(String m, boolean n) { err = m; noNet = n; done = true; }
    }

    // Creates the callback, lets the factory build the task around it, queues the task and polls
    // until either callback method has run. The Rec is returned whatever the outcome, so callers
    // check err and noNet themselves; reply and ok are built on top of it.
    static Rec run(Function<Rec, JHBaseTask> make) {
        Rec r = new Rec();
        JHTaskExecutor.getInstance().addTask(make.apply(r));
        TestSupport.waitFor(() -> r.done);
        return r;
    }

    /** The parsed reply of a task that reached success(). */
    static <T> T reply(Function<Rec, JHBaseTask> make) {
        Rec r = run(make);
        // The error text doubles as the assertion message, so a failed call reports its own
        // reason.
        assertNull(r.err, r.err);
        // T is inferred from the caller's target type. The cast is unchecked, so a wrong target
        // type fails with ClassCastException at the caller's assignment, not here.
        return (T) r.obj;
    }

    /** The reply, which must say IsSuccess. */
    static <T extends ReqResultBase> T ok(Function<Rec, JHBaseTask> make) {
        T t = reply(make);
        // The reply's own message becomes the assertion message, so an IsSuccess of false shows
        // why.
        assertTrue(t.getMessage(), t.getIsSuccess());
        return t;
    }

    // Builds a request DTO of type c from alternating key/value arguments. Each value is turned
    // into a JSON tree by Gson and set under its key, then the object is read back into c. For
    // example, req(X.class, "storeId", "s2", "no", 1) reads {"storeId":"s2","no":1}. Keys must
    // match the fields Gson maps, since unmatched keys are dropped silently. An odd number of
    // arguments throws ArrayIndexOutOfBoundsException at the missing value.
    static <T> T req(Class<T> c, Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        return new Gson().fromJson(o, c);
    }

    // Reads the sign-up configuration and the region lists. The city, district and street tasks
    // take their request as a bare code string returned from initRequest.
    @Test
    public void signUpConfigurationAndRegions() {
        ok(cb -> new GetStoreEnterEntrancesTask(ctx, req(GetStoreEnterEntrancesReq.class, "appId", APP), cb));
        ok(cb -> new GetStoreEnterStepTask(ctx, req(GetStoreEnterStepReq.class, "levelId", "L1"), cb));
        ok(cb -> new GetSupplierTypeTask(ctx, cb));
        ok(cb -> new GetProvinceInfoTask(ctx, cb) {});
        ok(cb -> new GetCityInfoTask(ctx, cb) { public String initRequest() { return "330000"; } });
        ok(cb -> new GetDistrictInfoTask(ctx, cb) { public String initRequest() { return "330100"; } });
        ok(cb -> new GetStreetInfosTask(ctx, cb) { public String initRequest() { return "330106"; } });
    }

    // Follows one application from first submission to audit. The base-info submit creates it, and
    // the reply list then shows it at audit status 0 and yields its store id. Every later
    // submission is keyed by that id, and after SubmitAudit the list shows status 1.
    @Test
    public void signUpApplicationIsSubmittedForAudit() {
        ok(cb -> new SubmitBusinessBaseInfoTask(ctx, cb) { public ReqSubmitBusinessBaseInfo initRequest() {
            return req(ReqSubmitBusinessBaseInfo.class, "storeId", ZERO, "userId", "u7", "storeName", "测试小馆", "isOneLevel", 1, "levelId", "L1"); } });
        ResBusinessReplyLists list = ok(cb -> new GetReplyStoresTask(ctx, req(GetReplyStoresReq.class, "userId", "u7", "levelId", "L1"), cb));
        ResBusinessReplyData app = list.getBusReplyListsRes().get(0);
        // The id is read back from the list because the submit reply is discarded; every lambda
        // below captures it.
        String id = app.getStoreId();
        assertEquals("测试小馆", app.getStoreName());
        assertEquals(0, app.getAuditStatus());
        ok(cb -> new SubmitBusinessExInfoTask(ctx, cb) { public ReqSubmitBusinessExInfo initRequest() { return req(ReqSubmitBusinessExInfo.class, "storeId", id, "categoryId", "c1"); } });
        ok(cb -> new SubmitStoreEnterLicencetask(ctx, req(SubmitStoreEnterLicenceReq.class, "storeId", id, "licenceCode", "L-9"), cb));
        ok(cb -> new GetStoreEnterLicencetask(ctx, req(GetStoreEnterLicenceReq.class, "storeId", id), cb));
        ok(cb -> new SubmitBusinessLicenseTask(ctx, cb) { public ReqSubmitBusinessLicenseDto initRequest() { return req(ReqSubmitBusinessLicenseDto.class, "storeId", id, "licenceCode", "JY-9"); } });
        ok(cb -> new SubmitQualificationsTask(ctx, cb) { public ReqSubmitQualificationsDto initRequest() { return req(ReqSubmitQualificationsDto.class, "storeId", id, "securityImg", "a.png"); } });
        ok(cb -> new GetQualificationsTask(ctx, cb) { public ReqQualificationsDto initRequest() { return req(ReqQualificationsDto.class, "storeId", id); } });
        ok(cb -> new SubmitSupplierDetailTask(ctx, req(SubmitSupplierDetailReq.class, "storeId", id, "supplierName", "鲜肉坊", "supplierType", "t2"), cb));
        ok(cb -> new SupplierBusinessInfoTask(ctx, req(SupplierBusinessInfoReq.class, "storeId", id, "supplierType", "t2"), cb));
        ok(cb -> new SubmitAuditTask(ctx, cb) { public ReqSubmitAuditDto initRequest() { return req(ReqSubmitAuditDto.class, "storeId", id, "userId", "u7"); } });
        ResBusinessReplyLists after = ok(cb -> new GetBusinessReplyListTask(ctx, cb) { public ReqBusinessReplyLists initRequest() { return req(ReqBusinessReplyLists.class, "userId", "u7"); } });
        assertEquals(1, after.getBusReplyListsRes().get(0).getAuditStatus());
        // The login as u7 is sent before the detail request, whose initRequest supplies only the
        // store id.
        ILoginService.getIntance().sendLogin(ctx, "{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"u7\"}}", false);
        ok(cb -> new GetBusinessReplyDetailTask(ctx, cb) { public String initRequest() { return id; } });
    }

    // Claim steps for store s2: claim info, identity confirmation and claim status, then a
    // temporary store entry for another user.
    @Test
    public void storeClaim() {
        ok(cb -> new GetClaimInfoTask(ctx, cb) { public ReqClaimInfoDto initRequest() { return req(ReqClaimInfoDto.class, "storeId", "s2"); } });
        ok(cb -> new IdentitySureTask(ctx, req(IdentitySureReq.class, "storeId", "s2", "userName", "李华", "idCard", "330100199002020022"), cb));
        ok(cb -> new GetClaimStatusTask(ctx, cb) { public ReqClaimInfoDto initRequest() { return req(ReqClaimInfoDto.class, "storeId", "s2", "userId", "u2"); } });
        ok(cb -> new SubmitStoreTemoInfoTask(ctx, cb) { public ReqSubmitStoreTempInfoDto initRequest() { return req(ReqSubmitStoreTempInfoDto.class, "userId", "u8", "storeName", "新店"); } });
    }

    @Test
    public void camerasAndLiveSources() {
        // The service root shared by the two tasks below, which also override initRequestUrl and
        // append their method name to it.
        String base = HttpUtils.getIuStoreAddress() + "Pelmedor.AMP.Store.SV.StoreSV.svc/";
        ok(cb -> new SubmitAddLiveTask(ctx, req(SubmitAddLiveListReq.class, "storeId", "s2", "mac", "AA", "liveTitle", "大堂"), cb));
        ok(cb -> new GetStoreBindingTask(ctx, cb) { public ReqStoreQRcode initRequest() { return req(ReqStoreQRcode.class, "storeId", "s2"); } });
        ok(cb -> new SubmitStoreUrlTask(ctx, cb) { public ReqSubmitStoreUrl initRequest() { return req(ReqSubmitStoreUrl.class, "storeId", "s2", "mac", "AA", "url", "rtmp://x"); } });
        ok(cb -> new SubmitLiveCameraTask(ctx, cb) {
            public ReqSubmitCameraBaseDto initRequest() { return req(ReqSubmitCameraBaseDto.class, "storeId", "s2", "mac", "BB", "no", "1"); }
            public String initRequestUrl() { return base + "submitLiveCamera"; } });
        ok(cb -> new SubmitChannelNumberTask(ctx, cb) {
            public ReqChannelNumber initRequest() { return req(ReqChannelNumber.class, "storeId", "s2", "channelNumber", "7"); }
            public String initRequestUrl() { return base + "submitChannelNumber"; } });
        ok(cb -> new GetSheBeiLieBiaoTask(ctx, cb) { public ReqSheBeiLieBiaoDto initRequest() { return req(ReqSheBeiLieBiaoDto.class, "storeId", "s2"); } });
        ok(cb -> new GetBusinessLiveListTask(ctx, cb) { public ReqBusniessBaseInfo initRequest() { return req(ReqBusniessBaseInfo.class, "storeId", "s1"); } });
        ok(cb -> new GetFenLeiLieBiaoTask(ctx, cb) { public ReqFenLeiLieBiaoDto initRequest() { return req(ReqFenLeiLieBiaoDto.class, "appId", APP); } });
        ok(cb -> new GetLiveTitleInfoTask(ctx, cb) {});
        // Uses reply rather than ok, so the camera result is only checked for the absence of a
        // failure, not for IsSuccess, and then for its count and first title.
        ResultGetCameraDatas cams = reply(cb -> new GetCamerasDataTask(ctx, cb) { public ReqCameraDatas initRequest() { return req(ReqCameraDatas.class, "storeId", "u1"); } });
        assertEquals(1, cams.getTotalCount());
        assertEquals("后厨", cams.getData().get(0).getLiveTitle());
    }

    // The token and device-list tasks take a query-string request from initRequest, made of
    // key=value pairs joined by &. The token submission also overrides its URL.
    @Test
    public void cameraCloudTokenAndDevices() {
        ok(cb -> new GetEZiveTokenTask(ctx, cb) { public String initRequest() { return "appKey=ezkey1&appSecret=ezsecret1"; } });
        ok(cb -> new GetEZiveDeviceListTask(ctx, cb) { public String initRequest() { return "accessToken=eztoken1"; } });
        ok(cb -> new SubmitEZTokenTask(ctx, cb) {
            public ReqSubmitCameraEZiveDto initRequest() { return req(ReqSubmitCameraEZiveDto.class, "storeId", "s1", "accessToken", "eztoken1", "deviceSerial", "E0001"); }
            public String initRequestUrl() { return HttpUtils.getIuStoreAddress() + "Pelmedor.AMP.Store.SV.StoreSV.svc/submitEZToken"; } });
    }

    @Test
    public void recordings() {
        // Both dates use the same pattern, so they compare equal to the cacheTime strings.
        // 86400000 ms is 24 hours, so before is normally the previous calendar day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String before = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        ResEquCacheRecordsDto days = reply(cb -> new GetEquCacheRecordsTask(ctx, cb) { public ReqEquCacheRecordsDto initRequest() {
            return req(ReqEquCacheRecordsDto.class, "mac", MAC, "no", "1", "startTime", before, "endTime", today); } });
        // Index 0 reports no cache ("0"), while index 1 is today and reports one ("1").
        assertEquals("0", days.getRecords().get(0).getHasCache());
        assertEquals(today, days.getRecords().get(1).getCacheTime());
        assertEquals("1", days.getRecords().get(1).getHasCache());
        // Lists the files for today: there should be two, and the first starts at 08:00:00 on that
        // day.
        ResCacheQquFileDto files = reply(cb -> new GetCacheEquFilesTask(ctx, cb) { public ReqCacheFileDto initRequest() { return req(ReqCacheFileDto.class, "mac", MAC, "no", "1", "day", today); } });
        assertEquals(2, files.getFiles().size());
        assertEquals(today + " 08:00:00", files.getFiles().get(0).getStartTime());
        ok(cb -> new GetCloudStorageServiceTask(ctx, cb) { public ReqGetCloudStorageDto initRequest() { return req(ReqGetCloudStorageDto.class, "mac", MAC, "no", "1"); } });
    }

    // Browses stores for APP: the list, the filtered list and a keyword search, then the detail
    // and base info of s1, which are checked field by field.
    @Test
    public void storeBrowse() {
        ok(cb -> new GetLiveStoreListTask(ctx, cb) { public ReqLiveStoreListDto initRequest() { return req(ReqLiveStoreListDto.class, "appId", APP); } });
        ok(cb -> new GetLiveStoreListFilterTask(ctx, cb) { public ReqLiveStoreFilterDto initRequest() { return req(ReqLiveStoreFilterDto.class, "appId", APP); } });
        ok(cb -> new GetSearchStoreTask(ctx, cb) { public ReqSearchStoreDto initRequest() { return req(ReqSearchStoreDto.class, "appId", APP, "keyword", "面馆"); } });
        ResLiveStoreNewDetailDto detail = reply(cb -> new GetLiveStoreDetailTask(ctx, cb) { public ReqLiveStoreDetailSubDto initRequest() { return req(ReqLiveStoreDetailSubDto.class, "storeId", "s1"); } });
        assertEquals("老街面馆", detail.getStoreConfig().getNaviTitle());
        GetCustomStoreRes info = ok(cb -> new GetCustomStoreBaseInfoTask(ctx, req(ReqStoreQRcode.class, "storeId", "s1"), cb));
        assertEquals("JY13301000001", info.getLicenceCode());
    }

    // Comment lifecycle on s1. The new comment is the last in the list, pinning it moves it to
    // index 0, and two praise calls by the same user toggle the praise.
    @Test
    public void comments() {
        ok(cb -> new LiveStoreSubmitCommentTask(ctx, cb) { public ReqSubmitCommentDto initRequest() { return req(ReqSubmitCommentDto.class, "storeId", "s1", "userId", "u1", "content", "环境干净"); } });
        List<ResStoreCommentDto.StoreComment> list = ((ResStoreCommentDto) ok(cb -> new GetLiveStoreInitCommentTask(ctx, cb) {
            public ReqStoreCommentDto initRequest() { return req(ReqStoreCommentDto.class, "storeId", "s1"); } })).getComments();
        // The new comment's id is taken from the last entry, so this relies on new comments being
        // appended at the end of the list.
        String id = list.get(list.size() - 1).getCommentId();
        assertEquals("环境干净", list.get(list.size() - 1).getContent());
        ok(cb -> new LiveStoreCommentTopTask(ctx, cb) { public ReqLiveCommentTopDto initRequest() { return req(ReqLiveCommentTopDto.class, "storeId", "s1", "commentId", id); } });
        ResStoreCommentDto pinned = ok(cb -> new GetLiveStoreInitCommentTask(ctx, cb) { public ReqStoreCommentDto initRequest() { return req(ReqStoreCommentDto.class, "storeId", "s1"); } });
        assertEquals(id, pinned.getComments().get(0).getCommentId());
        ok(cb -> new GetCommentReplayListTask(ctx, cb) { public ReqStoreCommentReplayDto initRequest() { return req(ReqStoreCommentReplayDto.class, "commentId", "m1"); } });
        ok(cb -> new GetCommentPraiseStatusTask(ctx, cb) { public ReqCommentPraiseStatusDto initRequest() { return req(ReqCommentPraiseStatusDto.class, "storeId", "s1", "userId", "u5"); } });
        // The same praise request is sent twice. The first sets isPraise and the second clears it,
        // so the count drops by exactly one, for example from 5 to 4.
        ResStorePraiseDto on = ok(cb -> new LiveStorePraiseTask(ctx, cb) { public ReqStorePraiseDto initRequest() { return req(ReqStorePraiseDto.class, "storeId", "s1", "userId", "u5"); } });
        ResStorePraiseDto off = ok(cb -> new LiveStorePraiseTask(ctx, cb) { public ReqStorePraiseDto initRequest() { return req(ReqStorePraiseDto.class, "storeId", "s1", "userId", "u5"); } });
        assertTrue(on.isPraise());
        assertFalse(off.isPraise());
        assertEquals(on.getPraiseCount() - 1, off.getPraiseCount());
        ok(cb -> new StoreCommentManageTask(ctx, cb) { public ReqStoreListDto initRequest() { return req(ReqStoreListDto.class, "userId", "u1"); } });
        ok(cb -> new GetComplaintRecordTask(ctx, cb) { public ReqComplaintRecordDto initRequest() { return req(ReqComplaintRecordDto.class, "storeId", "s1", "userId", "u2"); } });
    }

    // With no active network, the failure message depends on the task. The region task reports
    // errcode_network_unavailable and the store-list task reports
    // errcode_network_unavailable_store, and both set the no-network flag.
    @Test
    public void noNetworkFailsWithItsTextAndFlag() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Rec plain = run(cb -> new GetProvinceInfoTask(ctx, cb) {});
        assertEquals(ctx.getString(R.string.errcode_network_unavailable), plain.err);
        assertTrue(plain.noNet);
        Rec store = run(cb -> new GetLiveStoreListTask(ctx, cb) { public ReqLiveStoreListDto initRequest() { return req(ReqLiveStoreListDto.class, "appId", APP); } });
        assertEquals(ctx.getString(R.string.errcode_network_unavailable_store), store.err);
        assertTrue(store.noNet);
    }

    // An empty channel request is sent to a path the server does not serve. The failure message
    // carries the HTTP status and noNet stays false, which keeps server errors distinct from lost
    // connectivity.
    @Test
    public void serverErrorFailsWithItsReason() {
        Rec r = run(cb -> new SubmitChannelNumberTask(ctx, cb) {
            public ReqChannelNumber initRequest() { return new ReqChannelNumber(); }
            public String initRequestUrl() { return HttpUtils.getIuStoreAddress() + "nowhere"; } });
        assertTrue(r.err, r.err.contains("HTTP 404"));
        assertFalse(r.noNet);
    }
}
