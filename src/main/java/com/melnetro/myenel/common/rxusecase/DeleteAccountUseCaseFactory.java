/*
 * Builds a new DeleteAccountUseCase on every get(). The repository provider must yield a
 * ConnectivityChecker and the service provider a ServiceSession; both are cast. create wraps the
 * providers, and newInstance builds directly from ready instances.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class DeleteAccountUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public DeleteAccountUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public DeleteAccountUseCase get() {
    // Wrong provider types surface here as ClassCastException, not at construction.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static DeleteAccountUseCaseFactory create(Provider repository,
      Provider service) {
    return new DeleteAccountUseCaseFactory(repository, service);
  }

  public static DeleteAccountUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new DeleteAccountUseCase(repository, service);
  }
}
