/*
 * The fragment shows one line of text and forwards messages to its presenter. The presenter builds
 * a Retrofit GET to "echo" with the message as query parameter msg, and it receives the result as
 * a CompaRESTListener. Each callback formats one line: the state and msg, the error code, or the
 * failure text. That line is posted to the main looper, where it replaces the shown text and is
 * also toasted. The fragment's view is the inflated TextView itself, so show and shown cast
 * getView directly and need onCreateView to have run.
 */
package com.selbevia.gsk.example;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.selbevia.gsk.base.BaseFragment;
import com.selbevia.gsk.base.BasePresenter;
import com.selbevia.gsk.http.CompaRESTListener;
import com.selbevia.gsk.http.RequestInfo;
import com.selbevia.gsk.http.ResBase;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Sends a message to the echo server and shows its answer. */
public class EchoFragment extends BaseFragment<EchoFragment.Presenter> {
    interface EchoApi {
        @GET("echo")
        Call<ResBase> echo(@Query("msg") String msg);
    }

    static class EchoRequest extends RequestInfo {
        private final Call<ResBase> call;

        EchoRequest(String msg) {
            // The call is built once, when the request is constructed, through retrofit() of
            // RequestInfo. A Retrofit Call can be executed only once, so each send needs a new
            // EchoRequest.
            call = retrofit().create(EchoApi.class).echo(msg);
        }

        @Override
        public Call getCall() {
            return call;
        }
    }

    public static class Presenter extends BasePresenter<EchoFragment> implements CompaRESTListener<ResBase> {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void onViewCreated() {
            // This runs from BaseFragment.onViewCreated, so the TextView already exists when show
            // casts it.
            mView.show("Type a message");
        }

        public void send(String msg) {
            // ExampleRun keeps polling while the text starts with "Sending"; an answer that
            // replaces it ends the wait.
            mView.show("Sending: " + msg);
            // This presenter is passed as the listener, so the callbacks below end in answer.
            request(new EchoRequest(msg), this);
        }

        // Retrofit answers on OkHttp's thread: the view is touched on the main thread.
        private void answer(final String text) {
            // mView is read when the Runnable runs on the main thread, not when it is posted.
            main.post(new Runnable() {
                @Override
                public void run() {
                    mView.show(text);
                    mView.showToast(text);
                }
            });
        }

        @Override
        public void onSuccess(ResBase response) {
            // String concatenation turns a null state or msg into the text "null" rather than
            // failing.
            answer(response.state + ": " + response.msg);
        }

        @Override
        public void onError(int errorCode) {
            answer("error " + errorCode);
        }

        @Override
        public void onFailure(String msg) {
            answer("failure: " + msg);
        }
    }

    @Override
    protected int inflateLayout() {
        // This layout's root is a TextView, which is what lets show and shown cast getView.
        return android.R.layout.simple_list_item_1;
    }

    public void send(String msg) {
        mPresenter.send(msg);
    }

    void show(String text) {
        ((TextView) getView()).setText(text);
    }

    public String shown() {
        // ExampleRun uses this both to print the screen and to poll for the answer.
        return ((TextView) getView()).getText().toString();
    }
}
