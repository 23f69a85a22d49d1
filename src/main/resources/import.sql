insert into usuario (id, username, password, admin) values (next value for seq_usuario, 'admin', 'cGcvHJccQgGZrRaVjxX6CQ==', true)
