/*
 * Checks how BasePresenter.failure turns a thrown error into the text the view shows. A
 * RecordingView keeps the last string passed to showErrorMessage. failWith clears that string,
 * calls failure with one fixed ErrorCode and returns what was recorded. Timeouts, TLS handshake
 * failures and unresolved hosts must give the shared network wording with the code's number
 * appended in brackets. Other IOExceptions, with or without a message, must give the code's own
 * message unchanged.
 */
package com.renvelor.blazinrewards.presenter;

import android.content.Context;

import com.renvelor.blazinrewards.ui.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    /**
     * Only showErrorMessage records anything. getContext returns the Robolectric application so
     * the presenter has a real Context, and the other view callbacks do nothing.
     */
    static class RecordingView implements BaseView<Object> {
        String error;

        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public void setPresenter(Object presenter) { }
        public Object getPresenter() { return null; }
        public void showErrorMessage(String message) { error = message; }
        public void showMessage(String message) { }
        public void dismissProgressIndicator(int indicator) { }
        public void updatePointsBalance() { }
        public void refreshScreenData() { }
        public void userHasExpired() { }
    }

    private final RecordingView view = new RecordingView();
    private final BasePresenter presenter = new BasePresenter(view);
    private final ErrorCode code = new ErrorCode("E0080", "Unable to sign you in.");

    private String failWith(Throwable t) {
        // Cleared before each call so that a failure which shows nothing returns null rather than
        // the previous call's text.
        view.error = null;
        presenter.failure("Test", "Test_Failure", code, "test", view, t);
        return view.error;
    }

    @Test
    public void networkFailuresShowTheNetworkWordingWithTheCode() {
        String network = "There was a network issue, please try again. (E0080)";
        assertEquals(network, failWith(new SocketTimeoutException("connect timed out")));
        assertEquals(network, failWith(new SSLHandshakeException("SSL handshake aborted")));
        assertEquals(network, failWith(new UnknownHostException("Unable to resolve host \"api.loyalty.example\"")));
    }

    @Test
    public void otherFailuresShowTheCodesOwnMessage() {
        assertEquals("Unable to sign you in.", failWith(new IOException("Connection reset")));
        assertEquals("Unable to sign you in.", failWith(new IOException()));
    }
}
