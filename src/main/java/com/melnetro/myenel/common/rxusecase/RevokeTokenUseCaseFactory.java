/*
 * Provider that builds a new RevokeTokenUseCase per get() from a ConnectivityChecker and a
 * ServiceSession pulled from two raw providers. LogoutUseCaseFactory expects such a use case from
 * its fourth provider.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class RevokeTokenUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public RevokeTokenUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public RevokeTokenUseCase get() {
    // Providers yielding other types make these casts throw ClassCastException.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static RevokeTokenUseCaseFactory create(Provider repository,
      Provider service) {
    return new RevokeTokenUseCaseFactory(repository, service);
  }

  public static RevokeTokenUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new RevokeTokenUseCase(repository, service);
  }
}
