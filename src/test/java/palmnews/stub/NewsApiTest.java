/*
 * Drives the app's NewApiService and UserApiService, built by RetrofitManager, and blocks on each
 * RxJava Observable with toBlocking().first(). Tests that need a user get a token from token(),
 * which requests an SMS code, reads that code back through StandInServer and quick-logs in with
 * it. The tests cover the collect and uncollect cycle, posting a comment and reading it back in
 * two lists, paging and search totals, and a multipart fact post whose two files must arrive byte
 * for byte. StandInServer also exposes server-side state the API does not return, such as issued
 * codes and posted facts.
 */
package palmnews.stub;

import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.HttpParameterBuilder;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.api.UserApiService;
import com.dorravo.usercenter.bean.UserCollectionBean;
import com.dorravo.utils.aescode.AESCoderUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// 新闻、收藏、评论、直达接口：经由应用自己的 RetrofitManager + API 接口访问替代服务器
@RunWith(RobolectricTestRunner.class)
public class NewsApiTest {

    /**
     * Success status shared with UserApiTest, so both suites compare against the same value.
     */
    private static final String OK = UserApiTest.OK;
    private final NewApiService news = RetrofitManager.createService(NewApiService.class);
    private final UserApiService user = RetrofitManager.createService(UserApiService.class);
    private final StandInServer server = StandInServer.get();

    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    /**
     * Every call uses a fresh random mobile and SMS type 0, the type these tests pair with
     * quickLogin, so each test gets its own user and sees no other test's collections or comments.
     */
    private String token() throws Exception {
        String m = UserApiTest.newMobile();
        user.sendAuthCode2(AESCoderUtils.getSmsAuthAESCode(m, 0)).toBlocking().first();
        return user.quickLogin(m, server.smsCode(m, 0), AppConfig.APP_CLIENT_CHANNELID).toBlocking().first().getBody().getToken();
    }

    /**
     * The body is 1 while the content is collected for this token and 0 otherwise, as the
     * assertions below expect.
     */
    private int collected(String token, int contentId) {
        return news.showCollectStatus(token, contentId).toBlocking().first().getBody();
    }

    @Test
    public void collectionAddStatusListDelete() throws Exception {
        String token = token();
        // An empty token is refused with status 1007 rather than answered with a 0 body.
        assertEquals("1007", news.showCollectStatus("", 101).toBlocking().first().getStatus());
        assertEquals(0, collected(token, 101));
        assertEquals(OK, news.addCollection(token, 101).toBlocking().first().getStatus());
        assertEquals(1, collected(token, 101));
        // The collection list reflects the add: exactly one entry, for content 101.
        List<UserCollectionBean.BodyEntity> list = user.getCollection(token).toBlocking().first().getBody();
        assertEquals(1, list.size());
        assertEquals(101, list.get(0).getContentId());
        // Deleting sets the status back to 0 and empties the list, so add and delete undo each
        // other for one item.
        assertEquals(OK, news.deleteCollect(token, 101).toBlocking().first().getStatus());
        assertEquals(0, collected(token, 101));
        assertTrue(user.getCollection(token).toBlocking().first().getBody().isEmpty());
    }

    @Test
    public void postedCommentInItemListAndMine() throws Exception {
        // A random suffix makes the text unique, so matching the newest comment cannot pick up one
        // from another test or run.
        String token = token(), text = "评论" + new Random().nextInt(100000);
        assertEquals(OK, news.postNewComment(token, 103, text, AppConfig.APP_CLIENT_CHANNELID).toBlocking().first().getStatus());
        // Reads page 1 of item 103's comments with an empty token; the test expects the new
        // comment at index 0, so the list is newest first.
        NewsListBean.BodyEntity.DataEntity first = news.getNewCommentList(103, "", 1, AppConfig.NEW_PAGE_SIZE).toBlocking().first().getBody().getData().get(0);
        assertEquals(text, first.getContent());
        assertNotNull(first.getUserName());
        NewsListBean mine = user.getComment(token, 1, AppConfig.NEW_PAGE_SIZE).toBlocking().first();
        // The fresh user has posted exactly one comment, so the total is 1.
        assertEquals(1, mine.getBody().getTotalCount());
        NewsListBean.BodyEntity.DataEntity row = mine.getBody().getData().get(0);
        assertEquals(text, row.getContent());
        assertEquals(103, row.getContentId());
        // The row carries the news type of its item, checked against getNewsDetail for item 103.
        assertEquals(news.getNewsDetail(103).toBlocking().first().getBody().getNewType(), row.getNewType());
        assertTrue(row.getTitle().length() > 0);
        // An empty token still yields a non-null data list rather than a null one.
        assertNotNull(user.getComment("", 1, AppConfig.NEW_PAGE_SIZE).toBlocking().first().getBody().getData());
    }

    @Test
    public void pagingAndSearchTotals() {
        NewsListBean.BodyEntity p1 = news.getNewsInformationList(1, 10, AppConfig.NEW_TYPE_LIST, AppConfig.CHANNEL_TYPE_NEW, AppConfig.APP_CLIENT_CHANNELID).toBlocking().first().getBody();
        NewsListBean.BodyEntity p2 = news.getNewsInformationList(2, 10, AppConfig.NEW_TYPE_LIST, AppConfig.CHANNEL_TYPE_NEW, AppConfig.APP_CLIENT_CHANNELID).toBlocking().first().getBody();
        assertTrue(p1.getTotalCount() > 10);
        assertEquals(10, p1.getData().size());
        // Page 2 must hold exactly total minus 10 items, which holds only while the total is at
        // most 20: for a total of 17, page 2 holds 7.
        assertEquals(p1.getTotalCount() - 10, p2.getData().size());
        Set<Integer> ids = new HashSet<>();
        for (NewsListBean.BodyEntity.DataEntity d : p1.getData()) ids.add(d.getContentId());
        // Set.add returns false on a duplicate, so this fails if any item appears on both pages.
        for (NewsListBean.BodyEntity.DataEntity d : p2.getData()) assertTrue(ids.add(d.getContentId()));
        NewsListBean.BodyEntity c2 = news.columnNewsList(11, 2, 10, AppConfig.NEW_TYPE_LIST).toBlocking().first().getBody();
        assertTrue(c2.getTotalCount() > 10);
        assertEquals(c2.getTotalCount() - 10, c2.getData().size());
        assertTrue(news.getHomeBanner(1, 10, AppConfig.NEW_TYPE_BANNER, AppConfig.CHANNEL_TYPE_NEW, AppConfig.APP_CLIENT_CHANNELID)
                .toBlocking().first().getBody().getTotalCount() > 0);

        String word = news.searchHotWord(AppConfig.APP_CLIENT_CHANNELID).toBlocking().first().getBody().get(0).getName();
        List<NewsListBean.BodyEntity.DataEntity> found = new ArrayList<>();
        int total = news.searchNewsList(word, AppConfig.APP_CLIENT_CHANNELID, 1, 2).toBlocking().first().getBody().getTotalCount();
        // Walks pages of size 2 while the number of skipped items is below the total: for a total
        // of 5, pages 1, 2 and 3 run (skipping 0, 2 and 4) and page 4 stops because 6 is not below
        // 5.
        for (int page = 1; (page - 1) * 2 < total; page++)
            found.addAll(news.searchNewsList(word, AppConfig.APP_CLIENT_CHANNELID, page, 2).toBlocking().first().getBody().getData());
        assertTrue(total > 2);
        assertEquals(total, found.size());
        // Every hit must contain the searched word in its title.
        for (NewsListBean.BodyEntity.DataEntity d : found) assertTrue(d.getTitle().contains(word));
        // A word with no hits gives a total of 0, not an error.
        assertEquals(0, news.searchNewsList("没有这个词", AppConfig.APP_CLIENT_CHANNELID, 1, AppConfig.NEW_PAGE_SIZE).toBlocking().first().getBody().getTotalCount());
    }

    @Test
    public void postFactWithTwoImagesArrivingWhole() throws Exception {
        Random random = new Random();
        byte[] one = new byte[40000], two = new byte[65000];
        random.nextBytes(one);
        random.nextBytes(two);
        // Writes the 8 bytes CR LF, two dashes, CR LF, CR LF at offset 1000 of the second file,
        // bytes that resemble a multipart boundary, so the parser must split only on the full
        // boundary for the file to arrive intact.
        System.arraycopy("\r\n--\r\n\r\n".getBytes("ISO-8859-1"), 0, two, 1000, 8);
        File dir = Files.createTempDirectory("fact").toFile(), f1 = new File(dir, "one.jpg"), f2 = new File(dir, "two.png");
        Files.write(f1.toPath(), one);
        Files.write(f2.toPath(), two);
        String token = token();
        HttpParameterBuilder b = HttpParameterBuilder.newBuilder();
        b.addParameter("title", "路口积水");
        b.addParameter("content", "暴雨后路口积水严重");
        b.addParameter("channelId", AppConfig.APP_CLIENT_CHANNELID + "");
        b.addParameter("token", token);
        // Two parts share the name data; both must be kept, in the order they were added.
        b.addParameter("data", f1);
        b.addParameter("data", f2);
        assertEquals(OK, user.postFact(b.bulider()).toBlocking().first().getStatus());
        List<StandInServer.Post> facts = server.facts();
        // The test takes the last fact in the list as the one just posted.
        StandInServer.Post fact = facts.get(facts.size() - 1);
        assertEquals("路口积水", fact.title);
        assertEquals("暴雨后路口积水严重", fact.content);
        // channelId was sent as APP_CLIENT_CHANNELID + "", so this expects that constant to be 1.
        assertEquals("1", fact.channelId);
        assertEquals(2, fact.images.size());
        assertEquals("one.jpg", fact.images.get(0).filename);
        // Byte equality proves neither file was altered, truncated or split at the planted bytes.
        assertArrayEquals(one, fact.images.get(0).bytes);
        assertEquals("two.png", fact.images.get(1).filename);
        assertArrayEquals(two, fact.images.get(1).bytes);
    }
}
