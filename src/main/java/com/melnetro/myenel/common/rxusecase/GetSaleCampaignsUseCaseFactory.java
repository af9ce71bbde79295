/*
 * Each get() returns a new GetSaleCampaignsUseCase built from the ServiceSession the single
 * provider yields. This is the only factory here without a connectivity checker.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;

public final class GetSaleCampaignsUseCaseFactory implements Provider {
  private final Provider service;

  public GetSaleCampaignsUseCaseFactory(Provider service) {
    this.service = service;
  }

  @Override
  public GetSaleCampaignsUseCase get() {
    // A non-ServiceSession value throws ClassCastException.
    return newInstance((ServiceSession) service.get());
  }

  public static GetSaleCampaignsUseCaseFactory create(Provider service) {
    return new GetSaleCampaignsUseCaseFactory(service);
  }

  public static GetSaleCampaignsUseCase newInstance(ServiceSession service) {
    return new GetSaleCampaignsUseCase(service);
  }
}
