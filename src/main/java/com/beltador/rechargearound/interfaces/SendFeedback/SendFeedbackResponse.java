package com.beltador.rechargearound.interfaces.SendFeedback;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Adds nothing to BaseResponseBeltador, unlike the generic feedback reply, which carries a
 * FeedbackId.
 */
public class SendFeedbackResponse extends BaseResponseBeltador {

}
