package tw.com.zaltalin.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sankuai.meituan.retrofit2.Retrofit;
import com.zaltalin.android.nethawk.bean.*;
import com.zaltalin.android.nethawk.request.*;
import com.zaltalin.android.nethawk.upload.PoiPhotoUpload;
import com.zaltalin.android.nethawk.upload.ProfilePhotoUpload;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.observers.TestSubscriber;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.navigation.AppStartKt;
import tw.com.zaltalin.stub.server.ApiServer;

/**
 * The nethawk requests, sent through the app's own ApiClient chain, which the mock setting points at the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkApiTest {
    private static ApiServer server;
    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        Application app = RuntimeEnvironment.getApplication();
        server.pointApp(app);
        AppStartKt.initAppState(app);
        LoginManager.INSTANCE.logout();
        retrofit = ApiClient.Companion.getOrCreate(app).getRetrofit();
    }

    /** Waits for the request's answer, letting the main looper deliver it. */
    private static <T> T await(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        for (int i = 0; i < 1000 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    private void login(int userId) {
        LoginManager.INSTANCE.onLoginResult("success", String.valueOf(userId), server.data.tokenFor(userId), "");
    }

    private static List<String> names(List<ZaltalinSearchPoiItem> items) {
        List<String> names = new ArrayList<>();
        for (ZaltalinSearchPoiItem item : items) {
            names.add(item.getPoiShowName());
        }
        return names;
    }

    @Test
    public void searchFiltersByKeywordAreaAndCategory() throws Exception {
        PoiListGET list = new PoiListGET();
        list.setSearchKeyword("咖啡");
        ZaltalinSearchPoiList found = await(list.observe(retrofit)).getData();
        assertEquals(3, found.getTotalHits());
        for (String name : names(found.getViewItems())) {
            assertTrue(name, name.contains("咖啡"));
        }
        list = new PoiListGET();
        list.setChooseCityId(3);
        list.setCategoryId(11);
        assertEquals("[老四川麻辣鍋 (大安店)]", names(await(list.observe(retrofit)).getData().getViewItems()).toString());

        SuggestGET suggest = new SuggestGET();
        suggest.setInput("牛肉");
        assertEquals("阿明牛肉麵", await(suggest.observe(retrofit)).getData().get(0).getName());
    }

    @Test
    public void homeAndPlacesFollowTheCity() throws Exception {
        GuesslikeGET guess = new GuesslikeGET();
        guess.setChooseCityId(1);
        for (ZaltalinSearchPoiItem item : await(guess.observe(retrofit)).getData().getViewItems()) {
            assertEquals("台中市", item.getCityName());
        }
        ListCityGET cities = new ListCityGET();
        assertEquals(2, await(cities.observe(retrofit)).getData().getHotCities().size());
        ListAdminGET admin = new ListAdminGET();
        admin.setCountryAreaId(1);
        assertEquals("台中市", await(admin.observe(retrofit)).getData().getCityList().get(2).getCityName());
        LocateCityGET locate = new LocateCityGET();
        locate.setLat(24.15);
        locate.setLng(120.67);
        assertEquals("台中市", await(locate.observe(retrofit)).getData().getCityName());
    }

    @Test
    public void shopDetailsComeById() throws Exception {
        GetPoiDetailGET detail = new GetPoiDetailGET();
        detail.setPoiId("3");
        ZaltalinPoiDetail poi = await(detail.observe(retrofit)).getData();
        assertEquals("阿明牛肉麵", poi.getShopFullName());
        HeadPicGet photos = new HeadPicGet();
        photos.setPoiId(3);
        assertEquals(2, await(photos.observe(retrofit)).getData().getTotalCount());
        SeeAlsoGET seeAlso = new SeeAlsoGET();
        seeAlso.setPoiId(3);
        List<String> others = names(await(seeAlso.observe(retrofit)).getData());
        assertFalse(others.contains("阿明牛肉麵"));
        assertEquals(4, others.size());
    }

    @Test
    public void collectingAndProfileEditsChangeLaterAnswers() throws Exception {
        login(1);
        ZaltalinCollectShopRequest body = new ZaltalinCollectShopRequest();
        body.setAction("collect");
        body.setShopId(5);
        CollectShopPOST collect = new CollectShopPOST();
        collect.setBody(body);
        assertTrue(await(collect.observe(retrofit)).getData().getHasCollect());
        List<Integer> ids = new ArrayList<>();
        for (ZaltalinShopCommentPoiItem item : await(new CollectShopListGET().observe(retrofit)).getData().getCollectPoiList()) {
            ids.add(item.getPoiId());
        }
        assertTrue(ids.toString(), ids.contains(5));

        UpdateUserProfileRequest edit = new UpdateUserProfileRequest();
        edit.setNickName("Amy 二號");
        UpateProfilePOST update = new UpateProfilePOST();
        update.setProfileRequest(edit);
        assertEquals(200, await(update.observe(retrofit)).getCode());
        assertEquals("Amy 二號", await(new GetProfileGET().observe(retrofit)).getData().getNickName());
    }

    @Test
    public void uploadedPhotosAreServedBack() throws Exception {
        login(1);
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        PoiPhotoUpload upload = new PoiPhotoUpload();
        upload.setFilePath(photo.getPath());
        assertTrue(await(upload.observe(retrofit)).getData().contains("/photo/upload"));
        ProfilePhotoUpload profile = new ProfilePhotoUpload();
        profile.setFilePath(photo.getPath());
        String url = await(profile.observe(retrofit)).getData().get("480");
        assertEquals(url, await(new GetProfileGET().observe(retrofit)).getData().getBigPhotoUrl());
    }

    @Test
    public void submittedReviewIsListedFirst() throws Exception {
        login(2);
        ZaltalinReviewSubmitModule review = new ZaltalinReviewSubmitModule();
        review.setPoiId(12);
        review.setStar(40);
        review.setContent("拿鐵很順口，座位也舒服。");
        SubmitPOST submit = new SubmitPOST();
        submit.setSubmitModule(review);
        long reviewId = await(submit.observe(retrofit)).getData().getReviewId();
        PoiDetailReviewsGET reviews = new PoiDetailReviewsGET();
        reviews.setPoiId(12);
        ZaltalinReviewPoiItemVO first = await(reviews.observe(retrofit)).getData().getReviewList().get(0);
        assertEquals(reviewId, first.getReviewInfo().getReviewId());
        assertEquals("Bob", first.getUserInfo().getUserName());
    }

    @Test
    public void refusalsArriveAsCodes() throws Exception {
        ZaltalinCollectShopRequest body = new ZaltalinCollectShopRequest();
        body.setAction("collect");
        body.setShopId(5);
        CollectShopPOST collect = new CollectShopPOST();
        collect.setBody(body);
        assertEquals(401, await(collect.observe(retrofit)).getCode());
        GetPoiDetailGET detail = new GetPoiDetailGET();
        detail.setPoiId("999");
        assertEquals(404, await(detail.observe(retrofit)).getCode());
    }
}
