/*
 * Declares two multipart POST uploads as a Retrofit service interface: Retrofit builds the
 * implementation from these annotations, and each method returns an unsent Call that the caller
 * must enqueue or execute. Headers come in as a map on every call rather than being fixed here.
 */
package com.beltador.rechargearound.utils.services.api;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface RetrofitInterface {

    /**
     * The leading slash makes this path replace any path part of the base URL, and id and index
     * are URL-encoded into their segments.
     */
    @Multipart
    @POST("/rest/api/report/attachMedia/{id}/{index}")
    Call<BaseResponseBeltador> uploadImageFile(@Path("id") String id,@Path("index") String index, @HeaderMap Map<String, String> headers, @Part MultipartBody.Part file);

    /**
     * location_id and provider_id travel as extra named parts next to the file part.
     */
    @Multipart
    @POST("/api/feedback/media")
    Call<BaseResponseBeltador> uploadImageFilePalina(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file, @Part("location_id") RequestBody id, @Part("provider_id") RequestBody provider_id);

}
