/*
 * Carries no fields of its own beyond those inherited from ApiResult.
 */
package com.pelnelix.petkits.result;

import com.pelnelix.petkits.api.ApiResult;

public class LoginResult extends ApiResult {
}
