/*
 * Builds ElectronicInvoicesUseCase objects from two providers: each get() reads both providers and
 * makes a fresh use case, and newInstance builds one from values already in hand.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class ElectronicInvoicesUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public ElectronicInvoicesUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public ElectronicInvoicesUseCase get() {
    // The providers are raw, so their values are cast: repository must yield a ConnectivityChecker
    // and service a ServiceSession, or a ClassCastException follows.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static ElectronicInvoicesUseCaseFactory create(Provider repository,
      Provider service) {
    return new ElectronicInvoicesUseCaseFactory(repository, service);
  }

  public static ElectronicInvoicesUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new ElectronicInvoicesUseCase(repository, service);
  }
}
