/*
 * Receives results: a success payload or text, or failure text with an optional status code.
 */
package com.aldelor.saikarthik.timelabapplication.api;

public interface DataResponse<T> {
    void onSuccess(T response, String success);

    void onFailure(String failure);

    void onFailure(String failure, String errorCode);

    void onSuccess(String data);
}
