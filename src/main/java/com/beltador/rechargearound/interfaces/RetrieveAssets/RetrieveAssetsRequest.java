/*
 * Empty request type: it declares no fields, constructors or methods.
 */
package com.beltador.rechargearound.interfaces.RetrieveAssets;

public class RetrieveAssetsRequest {
}
