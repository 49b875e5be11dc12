/*
 * Captures ApiResult<Object> as a runtime Type for parsing the verify reply.
 */
package app.verify;

import com.google.gson.reflect.TypeToken;

import model.ApiResult;

public final class CaptchaResultType extends TypeToken<ApiResult<Object>> {
}
