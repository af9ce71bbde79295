package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

/**
 * Each get() returns a fresh UpdateProfileUseCase (SetProfileAccount under the profile screens' name). The providers must yield a
 * ConnectivityChecker and then a ServiceSession, or the casts throw ClassCastException.
 */
public final class UpdateProfileUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public UpdateProfileUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public UpdateProfileUseCase get() {
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static UpdateProfileUseCaseFactory create(Provider repository,
      Provider service) {
    return new UpdateProfileUseCaseFactory(repository, service);
  }

  public static UpdateProfileUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new UpdateProfileUseCase(repository, service);
  }
}
