/*
 * Retrofit callback shared by three requests, with the receiver's type fixed by kind: a
 * ContactsState for the contact list, a result callback for ID card verification, or a
 * TopUpRecordViewModel for top-up records. For contacts, success publishes the response and both
 * success and completion clear the loading flag. For verification, each failure path reports false
 * to the receiver and success reports true after a toast. For top-up records, success copies the
 * page's records and more-pages flag into the view model, refreshes it and keeps the cursor for
 * the next page.
 */
package identity.verify;

import kotlin.collections.CollectionsKt;

import android.util.Log;

import app.island.ChatCallbacks;

import com.bumptech.glide.AppContextProvider;
import com.norrivio.joyisland.net_work.BaseRetrofitCallBack;
import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.net_work.response.ContactResponseBean;
import com.norrivio.joyisland.net_work.response.GetTopUpRecordData;
import com.norrivio.joyisland.net_work.response.GetTopUpRecordResponse;
import com.norrivio.joyisland.net_work.response.Record;

import app.core.ToastUtils;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

import login.TopUpRecordViewModel;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/* kind 0: contact list request, 1: ID card verification, other: top-up records. */
public final class ContactCallback extends BaseRetrofitCallBack {
    public final int kind;
    /**
     * Cast per kind in each callback method, so a receiver of the wrong type for the kind fails
     * with a ClassCastException when the callback runs.
     */
    public final Object receiver;

    public ContactCallback(int i, Object obj) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 0:
                super.onComplete();
                // Loading is also cleared in onSuccess, so the flag ends false whichever of the
                // two runs.
                MutableStateFlow flowSource = ((ContactsState) this.receiver).loading;
                Boolean valueOf = Boolean.valueOf(false);
                flowSource.setValue(valueOf);
                return;
            default:
                super.onComplete();
                return;
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 1:
                // The base handling runs first, then the verification caller is told the check
                // failed.
                super.onError(th);
                ((ChatCallbacks) this.receiver).invoke(Boolean.valueOf(false));
                return;
            default:
                super.onError(th);
                return;
        }
    }

    @Override
    public void onFailing(BaseResponse baseResponse) {
        switch (this.kind) {
            case 1:
                super.onFailing(baseResponse);
                ((ChatCallbacks) this.receiver).invoke(Boolean.valueOf(false));
                return;
            default:
                super.onFailing(baseResponse);
                return;
        }
    }

    @Override
    public void onFailingErrorBody(Response response) {
        String body;
        String message;
        switch (this.kind) {
            // Kind 1 handles the error body here without calling the base method; the caller is
            // told false before parsing, so a parse failure still leaves it notified.
            case 1:
                ((ChatCallbacks) this.receiver).invoke(Boolean.valueOf(false));
                try {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        // A response body can be read only once, so the text is kept in body for
                        // both the log line and the JSON parse.
                        body = errorBody.string();
                    } else {
                        body = null;
                    }
                    StringBuilder sb = new StringBuilder("verifyIdCard ErrorBody Code=");
                    sb.append(response.code());
                    sb.append(": ");
                    sb.append(body);
                    String sb2 = sb.toString();
                    Log.e("zdebug_idcard", sb2);
                    // A missing body is parsed as an empty JSON object, so it reaches the fallback
                    // message instead of throwing.
                    if (body == null) {
                        body = "{}";
                    }
                    String code = new JSONObject(body).optString("code");
                    message = null;
                    if (code != null) {
                        switch (code) {
                            case "IDCardFormatIsIncorrect":
                                message = "身份证号格式错误";
                                break;
                            case "InvalidAuthFormat":
                                message = "登录失败，无法进行实名认证";
                                break;
                            case "VerifyFailed":
                                message = "实名认证失败";
                                break;
                            case "NameFormatIsIncorrect":
                                message = "姓名格式错误";
                                break;
                            case "UserNotFound":
                                message = "用户不存在";
                                break;
                            case "VerifyException":
                                message = "实名认证异常";
                                break;
                            case "Database":
                                message = "服务器繁忙，请稍后再试";
                                break;
                            default:
                                break;
                        }
                    }
                    // A code with no mapped message, such as a server code Foo, shows the generic
                    // text with (err:Foo) appended so the raw code stays visible.
                    if (message == null) {
                        message = "认证失败，请稍后再试(err:" + code + ")";
                    }
                    ToastUtils.showErrorToast(AppContextProvider.getContext(), message);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showErrorToast(AppContextProvider.getContext(), "认证失败，请稍后再试");
                    return;
                }
            default:
                super.onFailingErrorBody(response);
                return;
        }
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        GetTopUpRecordData data;
        GetTopUpRecordData data2;
        switch (this.kind) {
            case 0: {
                ContactResponseBean contactResponseBean = (ContactResponseBean) baseResponse;
                ContactsState contactsState = (ContactsState) this.receiver;
                // The whole response goes into the response flow, which is what the contact list
                // reads.
                contactsState.response.setValue(contactResponseBean);
                MutableStateFlow flowSource = contactsState.loading;
                Boolean valueOf = Boolean.valueOf(false);
                flowSource.setValue(valueOf);
                return;
            }
            case 1:
                ToastUtils.showErrorToast(AppContextProvider.getContext(), "实名认证成功");
                ((ChatCallbacks) this.receiver).invoke(Boolean.valueOf(true));
                return;
            default: {
                GetTopUpRecordResponse getTopUpRecordResponse = (GetTopUpRecordResponse) baseResponse;
                TopUpRecordViewModel topUpRecordViewModel = (TopUpRecordViewModel) this.receiver;
                // Both the more-pages flag and the records fall back to null when the response or
                // its data is null, replacing the view model's previous values.
                Boolean has_more = (getTopUpRecordResponse == null || (data2 = getTopUpRecordResponse.getData()) == null) ? null : data2.getHas_more();
                topUpRecordViewModel.hasMore = has_more;
                List list = (getTopUpRecordResponse == null || (data = getTopUpRecordResponse.getData()) == null) ? null : data.getRecords();
                topUpRecordViewModel.records = list;
                topUpRecordViewModel.refresh();
                // The paging cursor is updated only when more pages are reported; a false or null
                // flag leaves lastCreateAt as it was.
                if (Boolean.TRUE.equals(topUpRecordViewModel.hasMore)) {
                    List records = topUpRecordViewModel.records;
                    if (records != null) {
                        // Remember the last record's time to page from there
                        Record record = (Record) CollectionsKt.getOrNull(records, records.size() - 1);
                        // getOrNull at size-1 gives the last record, e.g. index 2 of three; an
                        // empty list asks for index -1 and yields null, which stores a null
                        // cursor.
                        topUpRecordViewModel.lastCreateAt = record != null ? Long.valueOf(record.getCreate_at()) : null;
                    }
                }
                return;
            }
        }
    }
}
