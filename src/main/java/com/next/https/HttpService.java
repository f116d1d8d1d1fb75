/*
 * Declares the backend calls as a Retrofit interface that Http.getHttpService turns into a live
 * client, so each method only builds a Call that the caller must start with enqueue, with
 * callbacks posted to the main thread. Almost every method is a form-encoded POST whose @Field
 * names become the form keys; the screens shown pass the session as a plain "token" field, taken
 * from ApplicationValues.token, not as a header. Gson parses each reply into the bean named in the
 * Call type, and callers branch on its code. A few calls take no arguments, and upload alone is
 * multipart.
 */
package com.next.https;

import com.next.https.bean.ActivityDetailBean;
import com.next.https.bean.ActivityIndexBean;
import com.next.https.bean.AlipayAuthBean;
import com.next.https.bean.AlipayBean;
import com.next.https.bean.AlipayLoginBean;
import com.next.https.bean.AllClassificationBean;
import com.next.https.bean.Bean;
import com.next.https.bean.BindPhoneNumberBean;
import com.next.https.bean.BugListBean;
import com.next.https.bean.CollectionBean;
import com.next.https.bean.DownLinkBean;
import com.next.https.bean.EducationDetailsBean;
import com.next.https.bean.FirstBean;
import com.next.https.bean.GoodListBean;
import com.next.https.bean.GoodsCategoryBean;
import com.next.https.bean.GoodsDetailsBean;
import com.next.https.bean.IsVideoBean;
import com.next.https.bean.IsaddBean;
import com.next.https.bean.LingquBean;
import com.next.https.bean.MusicCategoryDetailsBean;
import com.next.https.bean.MusicDetailsBean;
import com.next.https.bean.MyBean;
import com.next.https.bean.MyVipBean;
import com.next.https.bean.OpenVipBean;
import com.next.https.bean.OrderBean;
import com.next.https.bean.PlayMusicDetailsBean;
import com.next.https.bean.RecentBean;
import com.next.https.bean.RegisterBean;
import com.next.https.bean.SearchBean;
import com.next.https.bean.SearchHotBean;
import com.next.https.bean.SelectIdentityBean;
import com.next.https.bean.TeacherListBean;
import com.next.https.bean.TypeBean;
import com.next.https.bean.UploadBean;
import com.next.https.bean.UserGiftIndexBean;
import com.next.https.bean.WarmBean;
import com.next.https.bean.WeiXinBean;
import com.next.https.bean.WeiXinShouQuanBean;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * The backend's methods. Every reply is {code, msg, data}: 200 ok, 401 signed out, 201 no gift
 * (user_gift2), 15 no phone bound yet (thirdLogin).
 */
public interface HttpService {

    // Accounts

    @FormUrlEncoded
    @POST("api/send")
    Call<Bean> send(@Field("mobile") String mobile, @Field("event") String event);

    /**
     * Register, login and codeLogin all reply with RegisterBean, so the three sign-in paths are
     * parsed the same way.
     */
    @FormUrlEncoded
    @POST("api/register")
    Call<RegisterBean> register(@Field("mobile") String mobile, @Field("code") String code,
                                @Field("password") String password, @Field("repassword") String repassword);

    /**
     * Password sign-in. Its reply has the same shape as a registration reply.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<RegisterBean> login(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Sign-in with mobile and code in place of a password.
     */
    @FormUrlEncoded
    @POST("api/codeLogin")
    Call<RegisterBean> codeLogin(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * The Java order here is mobile, newpassword, code, unlike register's mobile, code, password.
     * Every argument is a String, so a swapped pair still compiles and only the server notices.
     */
    @FormUrlEncoded
    @POST("api/forgetPassword")
    Call<Bean> forgetPassword(@Field("mobile") String mobile, @Field("newpassword") String newpassword,
                              @Field("code") String code);

    /**
     * The platform field names the provider and third_id is the account id from that provider.
     * When the reply says no phone is bound yet, submit binds one and must carry the same
     * third_id.
     */
    @FormUrlEncoded
    @POST("api/thirdLogin")
    Call<WeiXinShouQuanBean> thirdLogin(@Field("platform") String platform, @Field("third_id") String thirdId);

    /**
     * Takes six positional String arguments, which become six form keys. The reply brings the
     * session token, the IM token and is_invited, which stays "0" until bindIntive has bound a
     * code.
     */
    @FormUrlEncoded
    @POST("api/submit")
    Call<BindPhoneNumberBean> submit(@Field("type") String type, @Field("mobile") String mobile,
                                     @Field("code") String code, @Field("third_id") String thirdId,
                                     @Field("avatar") String avatar, @Field("nickname") String nickname);

    /**
     * The form key is invite_code even though the route is named bindIntive, so both must stay
     * exactly as the server expects.
     */
    @FormUrlEncoded
    @POST("api/bindIntive")
    Call<Bean> bindIntive(@Field("token") String token, @Field("invite_code") String inviteCode);

    /**
     * When is_add is not "1", the identity list from index and the type list from type_index feed
     * the choices that add then saves.
     */
    @FormUrlEncoded
    @POST("api/isAdd")
    Call<IsaddBean> isAdd(@Field("token") String token);

    /**
     * The identities offered at onboarding. The client marks the picked ones through the bean's
     * transient choose flag.
     */
    @FormUrlEncoded
    @POST("api/index")
    Call<SelectIdentityBean> index(@Field("token") String token);

    /**
     * The music types offered at onboarding. Their choose flag is also client-side only.
     */
    @FormUrlEncoded
    @POST("api/type_index")
    Call<TypeBean> type_index(@Field("token") String token);

    /**
     * identity_ids and type_ids are each one string, so the caller must join several picked ids
     * into it. The separator is not fixed by this interface.
     */
    @FormUrlEncoded
    @POST("api/add")
    Call<Bean> add(@Field("token") String token, @Field("identity_ids") String identityIds,
                   @Field("type_ids") String typeIds);

    /**
     * The profile shown on the user's own page.
     */
    @FormUrlEncoded
    @POST("api/user_index")
    Call<MyBean> user_index(@Field("token") String token);

    /**
     * Sends avatar and nickname in one form.
     */
    @FormUrlEncoded
    @POST("api/user_edit")
    Call<Bean> user_edit(@Field("token") String token, @Field("avatar") String avatar,
                         @Field("nickname") String nickname);

    /** Parts "token" and the image under the key {@code file"; filename="icon.png}. */
    @Multipart
    @POST("api/upload")
    Call<UploadBean> upload(@PartMap Map<String, RequestBody> parts);

    /**
     * The user's VIP level data.
     */
    @FormUrlEncoded
    @POST("api/level")
    Call<MyVipBean> level(@Field("token") String token);

    /**
     * Takes no token. The reply's alistr is the auth string the Alipay sign-in call needs, and the
     * auth code that call returns goes to alipayAuth.
     */
    @POST("api/alipayLogin")
    Call<AlipayLoginBean> alipayLogin();

    /**
     * Exchanges the Alipay auth code for that user's id, nickname and avatar.
     */
    @FormUrlEncoded
    @POST("api/alipayAuth")
    Call<AlipayAuthBean> alipayAuth(@Field("auth_code") String authCode);

    // Content

    @FormUrlEncoded
    @POST("api/first_index")
    Call<FirstBean> first_index(@Field("token") String token);

    /**
     * The reminder data, parsed into WarmBean.
     */
    @FormUrlEncoded
    @POST("api/alert")
    Call<WarmBean> alert(@Field("token") String token);

    /**
     * The music categories, each with its son_list of sub-categories.
     */
    @FormUrlEncoded
    @POST("api/category")
    Call<AllClassificationBean> category(@Field("token") String token);

    /**
     * The form key here is "id", while music_detail names its category field "category_id".
     */
    @FormUrlEncoded
    @POST("api/music_category")
    Call<MusicCategoryDetailsBean> music_category(@Field("token") String token, @Field("id") String id);

    /**
     * The songs of one category.
     */
    @FormUrlEncoded
    @POST("api/music_detail")
    Call<MusicDetailsBean> music_detail(@Field("token") String token, @Field("category_id") String categoryId);

    /**
     * Full details of one song for the player.
     */
    @FormUrlEncoded
    @POST("api/play_music_detail")
    Call<PlayMusicDetailsBean> play_music_detail(@Field("token") String token, @Field("music_id") String musicId);

    /**
     * education_id is an id from the home data's education list, which is what EducationFragment
     * passes.
     */
    @FormUrlEncoded
    @POST("api/education_detail")
    Call<EducationDetailsBean> education_detail(@Field("token") String token,
                                                @Field("education_id") String educationId);

    /**
     * The experts listed by ExpertFragment. Each entry's id also serves as the IM user id for the
     * chat.
     */
    @FormUrlEncoded
    @POST("api/expert_list")
    Call<TeacherListBean> expert_list(@Field("token") String token);

    /**
     * Reports through is_can_video whether a video consultation with this expert is paid for.
     */
    @FormUrlEncoded
    @POST("api/expert")
    Call<IsVideoBean> expert(@Field("token") String token, @Field("id") String id);

    /**
     * Takes no token, so it works before sign-in.
     */
    @POST("api/hotSearch")
    Call<SearchHotBean> hotSearch();

    /**
     * key is the search text.
     */
    @FormUrlEncoded
    @POST("api/search")
    Call<SearchBean> search(@Field("token") String token, @Field("key") String key);

    /**
     * Takes no token. It returns the share link drawn on the poster.
     */
    @POST("api/downLink")
    Call<DownLinkBean> downLink();

    // Favourites, recent plays, bought songs

    @FormUrlEncoded
    @POST("api/collection_add")
    Call<Bean> collection_add(@Field("token") String token, @Field("music_id") String musicId);

    /**
     * Liked songs. CollectionBean, RecentBean and BugListBean share one shape, so a single list
     * adapter can serve all three.
     */
    @FormUrlEncoded
    @POST("api/collection")
    Call<CollectionBean> collection(@Field("token") String token);

    /**
     * Recent plays, one entry per song.
     */
    @FormUrlEncoded
    @POST("api/lately")
    Call<RecentBean> lately(@Field("token") String token);

    /**
     * Removes one song from the recent plays by its music_id.
     */
    @FormUrlEncoded
    @POST("api/delLately")
    Call<Bean> delLately(@Field("token") String token, @Field("music_id") String musicId);

    /**
     * Bought songs, shaped as the recent-plays reply.
     */
    @FormUrlEncoded
    @POST("api/bugList")
    Call<BugListBean> bugList(@Field("token") String token);

    // Shop

    @FormUrlEncoded
    @POST("api/goods_category")
    Call<GoodsCategoryBean> goods_category(@Field("token") String token);

    /**
     * page is a String like every other field, so the caller turns the page number into text.
     */
    @FormUrlEncoded
    @POST("api/goods")
    Call<GoodListBean> goods(@Field("token") String token, @Field("category_id") String categoryId,
                             @Field("page") String page);

    /**
     * One product, including its HTML content and the seller's phone.
     */
    @FormUrlEncoded
    @POST("api/goods_detail")
    Call<GoodsDetailsBean> goods_detail(@Field("token") String token, @Field("goods_id") String goodsId);

    // Orders and payment

    @FormUrlEncoded
    @POST("api/open_vip")
    Call<OpenVipBean> open_vip(@Field("token") String token, @Field("id") String musicId);

    /** type "vip" (level "gold"/"plat"), "video" or "music" (target_id: expert or song id). */
    @FormUrlEncoded
    @POST("api/user_order")
    Call<OrderBean> user_order(@Field("token") String token, @Field("type") String type,
                               @Field("remark") String remark, @Field("level") String level,
                               @Field("price") String price, @Field("target_id") String targetId);

    /**
     * order_num names an order made through user_order. The reply's alipay_url is the signed order
     * string.
     */
    @FormUrlEncoded
    @POST("api/alipay")
    Call<AlipayBean> alipay(@Field("token") String token, @Field("pay_type") String payType,
                            @Field("order_num") String orderNum);

    /**
     * Takes the same three fields as alipay, but the reply carries the parameters for WeChat Pay.
     */
    @FormUrlEncoded
    @POST("api/wechat_pay")
    Call<WeiXinBean> wechat_pay(@Field("token") String token, @Field("pay_type") String payType,
                                @Field("order_num") String orderNum);

    // Gifts

    @FormUrlEncoded
    @POST("api/user_gift2")
    Call<LingquBean> user_gift2(@Field("token") String token, @Field("level") String level);

    /**
     * The gifts the user can claim.
     */
    @FormUrlEncoded
    @POST("api/user_gift_index")
    Call<UserGiftIndexBean> user_gift_index(@Field("token") String token);

    /**
     * Six positional Strings: the gift id, then the receiver's name, mobile, area and address
     * detail.
     */
    @FormUrlEncoded
    @POST("api/user_gift_receive")
    Call<Bean> user_gift_receive(@Field("token") String token, @Field("id") String id,
                                 @Field("name") String name, @Field("mobile") String mobile,
                                 @Field("area") String area, @Field("detail") String detail);

    // Offline events

    @FormUrlEncoded
    @POST("api/activity_index")
    Call<ActivityIndexBean> activity_index(@Field("token") String token, @Field("page") String page);

    /**
     * One event; its content is HTML.
     */
    @FormUrlEncoded
    @POST("api/activity_detail")
    Call<ActivityDetailBean> activity_detail(@Field("token") String token, @Field("activity_id") String activityId);

    /**
     * Signs the user up for an event. The reply holds only code and msg.
     */
    @FormUrlEncoded
    @POST("api/activity_apply")
    Call<Bean> activity_apply(@Field("token") String token, @Field("activity_id") String activityId);

    /** The user's signed-up events (e-tickets). */
    @FormUrlEncoded
    @POST("api/my_activity")
    Call<ActivityIndexBean> my_activity(@Field("token") String token);
}
