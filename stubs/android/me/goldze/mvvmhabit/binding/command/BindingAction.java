// Stand-in for MVVMHabit's BindingAction: a parameterless action run by a BindingCommand.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
