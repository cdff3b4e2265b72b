package com.yy.myuko.shared.data.notice.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.notice.model.PopupNoticeListData
import com.yy.myuko.shared.data.notice.model.PopupNoticeReadData
import com.yy.myuko.shared.data.notice.model.PopupNoticeReadRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * 공지 / 팝업 공지 조회 API 클라이언트
 */
class NoticeApi(
    client: HttpClient,
) : ApiClient(client) {

    /**
     * 팝업 공지 목록 조회 (POST /api/v1/app/client/notice/popup/list)
     *
     * @return 팝업 공지 목록 응답
     */
    suspend fun fetchPopupNotices(): Either<DomainError, PopupNoticeListData> =
        safeCallWithData<PopupNoticeListData> {
            // Sent with an empty body and no content type, unlike the read call below.
            post("/api/v1/app/client/notice/popup/list") {
                // body 없음
            }
        }

    /**
     * 팝업 공지 읽음 처리 (POST /api/v1/app/client/notice/popup/read)
     *
     * @param noticeIds 읽음 처리할 팝업 ID 목록
     * @return 처리 결과
     */
    suspend fun markPopupNoticesRead(noticeIds: List<String>): Either<DomainError, PopupNoticeReadData> =
        safeCallWithData<PopupNoticeReadData> {
            post("/api/v1/app/client/notice/popup/read") {
                // Sets the JSON content type so the request object passed to setBody is sent as a
                // JSON body.
                contentType(ContentType.Application.Json)
                // The id list is sent exactly as given; an empty or duplicated list is not
                // filtered here.
                setBody(PopupNoticeReadRequest(noticeIds))
            }
        }
}
