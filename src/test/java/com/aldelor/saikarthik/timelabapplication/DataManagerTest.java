/*
 * Calls the four data managers directly and checks what each passes to its DataResponse. callAll
 * starts all four at once, then waits until every Answer holds either a list or a failure. The
 * tests cover four cases: a normal answer, an HTTP error whose status arrives as the error code, a
 * stopped server whose failure carries only a message, and the signing and non-signing interfaces
 * of TimeLabApiClient.
 */
package com.aldelor.saikarthik.timelabapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aldelor.saikarthik.timelabapplication.api.CategoryDataManager;
import com.aldelor.saikarthik.timelabapplication.api.ContentDataManager;
import com.aldelor.saikarthik.timelabapplication.api.DataResponse;
import com.aldelor.saikarthik.timelabapplication.api.ProductDataManager;
import com.aldelor.saikarthik.timelabapplication.api.ProductListDataManager;
import com.aldelor.saikarthik.timelabapplication.pojo.PageContent;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.CategoryResponse;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.ProductModel;
import com.aldelor.saikarthik.timelabapplication.retrofit.TimeLabApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /** What one call answered through DataResponse. */
    private static class Answer implements DataResponse<List<?>> {
        /**
         * Stays null unless onSuccess runs, so null after the wait means the call failed.
         */
        List<?> list;
        /**
         * code is set only by the two-argument onFailure, which lets the tests tell an HTTP status
         * apart from a transport failure.
         */
        String failure, code;

        @Override
        public void onSuccess(List<?> response, String success) {
            list = response;
        }

        @Override
        public void onFailure(String failure) {
            this.failure = failure;
        }

        @Override
        public void onFailure(String failure, String errorCode) {
            this.failure = failure;
            code = errorCode;
        }

        /**
         * Left empty. An answer through this method would leave both list and failure null, so
         * callAll's wait condition would never hold.
         */
        @Override
        public void onSuccess(String data) {
        }
    }

    /** The four public calls, each answering into a new Answer. */
    private static Answer[] callAll(String lang) throws InterruptedException {
        Answer[] answers = {new Answer(), new Answer(), new Answer(), new Answer()};
        new CategoryDataManager().categoryCall(answers[0]);
        new ProductListDataManager().categoryCall(answers[1]);
        // 26 is the category id that HomeTest and ProductTest use for Rolex.
        new ProductDataManager().productCall(26, answers[2]);
        // Only the content call takes the language, so callAll("xx") changes that one request
        // alone.
        new ContentDataManager().contentCall(lang, "about-us", answers[3]);
        for (Answer answer : answers) {
            // Each lambda captures its own Answer. Waiting on them one after another still covers
            // all four, because the calls run at the same time.
            ShopStub.waitFor(() -> answer.list != null || answer.failure != null);
        }
        return answers;
    }

    @Before
    public void startShop() throws Exception {
        ShopStub.start(null);
    }

    @Test
    public void eachCallAnswersWithTheShopsList() throws Exception {
        Answer[] answers = callAll("en");
        assertEquals("Other Brands", ((CategoryResponse) answers[0].list.get(0)).getName());
        assertEquals(13, answers[1].list.size());
        // Fifteen products, the same count ProductTest shows for the Rolex list.
        assertEquals(15, answers[2].list.size());
        assertEquals("Rolex Lady-Datejust", ((ProductModel) answers[2].list.get(0)).getName());
        assertEquals("About us", ((PageContent) answers[3].list.get(0)).getTitle().getRendered());
    }

    @Test
    public void anotherStatusAnswersWithItsCode() throws Exception {
        // With a secret that does not match, the three shop calls get 401, while the content call,
        // asked for lang xx, gets 400.
        ShopStub.start("a-revoked-secret");
        Answer[] answers = callAll("xx");
        String[] codes = {"401", "401", "401", "400"};
        for (int i = 0; i < answers.length; i++) {
            assertNull(answers[i].list);
            assertEquals(codes[i], answers[i].code);
        }
    }

    @Test
    public void transportFailureAnswersWithTheMessageAlone() throws Exception {
        // With ShopStub stopped there is no HTTP status, so the one-argument onFailure runs with
        // the generic message and code stays null.
        ShopStub.stop();
        for (Answer answer : callAll("en")) {
            assertNull(answer.list);
            assertEquals("Something went wrong!", answer.failure);
            assertNull(answer.code);
        }
    }

    @Test
    public void theClientWithoutInterceptorSendsUnsignedCallsAfterTheSigningOneIsBuilt() throws Exception {
        // The unsigned interface is called after the signing one was built and still sends no
        // OAuth parameters, so the same endpoint answers it with 401.
        TimeLabApiClient client = new TimeLabApiClient();
        assertEquals(200, client.getClientInterface().categoryMap().execute().code());
        assertEquals(401, client.getClientInterfaceNoIntercept().categoryMap().execute().code());
    }
}
