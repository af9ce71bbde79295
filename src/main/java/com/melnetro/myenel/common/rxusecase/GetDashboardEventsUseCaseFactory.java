/*
 * Provider that assembles GetDashboardEventsUseCase from three other providers, calling each of
 * them once on every get().
 */
package com.melnetro.myenel.common.rxusecase;

import javax.inject.Provider;
import connectivity.ConnectivityChecker;

/**
 * Each get() builds a new GetDashboardEventsUseCase. Unlike most factories here, the second and
 * third providers must yield GetConsentsUserUseCase and ProfileAccountUseCase, or the casts throw
 * ClassCastException.
 */
public final class GetDashboardEventsUseCaseFactory implements Provider {
  /**
   * Supplies the ConnectivityChecker.
   */
  private final Provider repository;

  /**
   * Supplies the GetConsentsUserUseCase.
   */
  private final Provider service;

  /**
   * Supplies the ProfileAccountUseCase.
   */
  private final Provider scheduler;

  public GetDashboardEventsUseCaseFactory(Provider repository,
      Provider service, Provider scheduler) {
    this.repository = repository;
    this.service = service;
    this.scheduler = scheduler;
  }

  @Override
  public GetDashboardEventsUseCase get() {
    // The providers must be given in the order of the use case's constructor; swapping two of them
    // fails only here, at the cast.
    return newInstance((ConnectivityChecker) repository.get(), (GetConsentsUserUseCase) service.get(), (ProfileAccountUseCase) scheduler.get());
  }

  /**
   * Static form of the constructor, with the same argument order.
   */
  public static GetDashboardEventsUseCaseFactory create(Provider repository,
      Provider service, Provider scheduler) {
    return new GetDashboardEventsUseCaseFactory(repository, service, scheduler);
  }

  /**
   * Builds from dependencies that are already resolved, with no providers and no casts.
   */
  public static GetDashboardEventsUseCase newInstance(ConnectivityChecker repository,
      GetConsentsUserUseCase service, ProfileAccountUseCase scheduler) {
    return new GetDashboardEventsUseCase(repository, service, scheduler);
  }
}
