package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

/**
 * Each get() builds a new DeleteAccountUseCase. The first provider must yield a
 * ConnectivityChecker and the second a ServiceSession, or the cast throws ClassCastException.
 */
public final class AccountUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public AccountUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public DeleteAccountUseCase get() {
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static AccountUseCaseFactory create(Provider repository,
      Provider service) {
    return new AccountUseCaseFactory(repository, service);
  }

  public static DeleteAccountUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new DeleteAccountUseCase(repository, service);
  }
}
