package com.beltador.rechargearound.interfaces.NetworkList;

/**
 * Empty request type with no fields or methods.
 */
public class NetworkListRequest {
}
