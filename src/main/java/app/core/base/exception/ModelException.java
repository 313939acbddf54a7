/*
 * Checked exception carrying an ApiError, returned unchanged by getErrorModel; the constructor
 * accepts null and stores it.
 */
package app.core.base.exception;

import api.response.ApiError;

//自定义异常

public class ModelException extends Exception {
	String message = "";
	ApiError errorModel;

	public ModelException(ApiError model) {
		this.errorModel = model;
	}

	public ApiError getErrorModel() {
		return this.errorModel;
	}

}
